/*
 * Works like the history dialog model, but for a map dialog. getDevices sends the JSONObject
 * params to DeviceService, and the callback publishes the device list or the failure status after
 * processFinished updates isLoading.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.model.service.DeviceService
import org.json.JSONObject

class DeviceHistoryMapDialogViewModel : ViewModel() {
    private val deviceService = DeviceService()

    /**
     * The fields are var, so assigning a new instance would leave existing observers attached to
     * the old LiveData. Callers should observe and update the same object.
     */
    var listDevices: MutableLiveData<List<DeviceData>> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    fun getDevices(appContext: Context, params: JSONObject) {
        deviceService.getDevices(appContext, params, object : ICallback<List<DeviceData>> {
            override fun onSuccess(result: List<DeviceData>) {
                processFinished()

                listDevices.postValue(result)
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
