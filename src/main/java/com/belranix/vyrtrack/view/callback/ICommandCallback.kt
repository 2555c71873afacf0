/*
 * Lets a command list report a tapped DeviceCommandsData and its position.
 */
package com.belranix.vyrtrack.view.callback

import com.belranix.vyrtrack.model.data.DeviceCommandsData

interface ICommandCallback {
    fun onItemClicked(deviceCommandsData: DeviceCommandsData, position: Int)
}
