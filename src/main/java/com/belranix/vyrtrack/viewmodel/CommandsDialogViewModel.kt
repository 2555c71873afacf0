/*
 * Loads the command list for one device through CommandsService and exposes the result, an error
 * status and isLoading as observable LiveData. getDeviceCommands passes the device string on
 * unchanged, and both callback paths call processFinished before publishing.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.DeviceCommandsData
import com.belranix.vyrtrack.model.service.CommandsService

class CommandsDialogViewModel: ViewModel() {

    private val commandsService = CommandsService()

    var listDeviceCommands: MutableLiveData<List<DeviceCommandsData>> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    fun getDeviceCommands(device: String, appContext: Context) {
        commandsService.getDeviceCommands(device, appContext, object : ICallback<List<DeviceCommandsData>> {
            override fun onSuccess(result: List<DeviceCommandsData>) {
                processFinished()

                // If several results are posted before the main thread runs, observers receive
                // only the last list.
                listDeviceCommands.postValue(result)
            }

            override fun onFailed(status: String?) {
                processFinished()

                errorCode.value = status
            }
        })
    }

    fun processFinished() {
        isLoading.value = true
    }

}
