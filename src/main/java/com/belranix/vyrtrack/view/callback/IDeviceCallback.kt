/*
 * Lets a device list report which action (location, history or commands) was tapped for a
 * FleetDevicesData and its position.
 */
package com.belranix.vyrtrack.view.callback

import com.belranix.vyrtrack.model.data.FleetDevicesData

interface IDeviceCallback {
    fun onItemLocationClicked(fleetDevicesData: FleetDevicesData, position: Int)
    fun onItemHistoryClicked(fleetDevicesData: FleetDevicesData, position: Int)
    fun onItemCommandsClicked(fleetDevicesData: FleetDevicesData, position: Int)
}
