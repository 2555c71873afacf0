/*
 * Lets a device history list report a tapped DeviceData and its position.
 */
package com.belranix.vyrtrack.view.callback

import com.belranix.vyrtrack.model.data.DeviceData

interface IDeviceHistoryCallback {
    fun onItemClicked(deviceData: DeviceData, position: Int)
}
