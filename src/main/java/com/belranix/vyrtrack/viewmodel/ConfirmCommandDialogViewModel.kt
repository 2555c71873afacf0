/*
 * Sends one command to a device through CommandsService and exposes the service's string reply, an
 * error status and isLoading as LiveData for a confirmation dialog to observe.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.service.CommandsService

class ConfirmCommandDialogViewModel: ViewModel() {

    private val commandsService = CommandsService()

    var responseCommand: MutableLiveData<String> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    fun postDeviceCommands(device: String, command: String, appContext: Context) {
        commandsService.postDeviceCommands(device, command, appContext, object : ICallback<String> {
            override fun onSuccess(result: String) {
                processFinished()

                responseCommand.postValue(result)
            }

            override fun onFailed(status: String?) {
                processFinished()

                // Assigning value, unlike postValue, must run on the main thread, so the service
                // has to deliver onFailed there. A null status is stored as null.
                errorCode.value = status
            }
        })
    }

    fun processFinished() {
        isLoading.value = true
    }

}
