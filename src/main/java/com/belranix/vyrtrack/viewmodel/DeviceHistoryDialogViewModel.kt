/*
 * Requests device records for a JSONObject of parameters through DeviceService and publishes them,
 * or a failure status, as LiveData for a history dialog to observe.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.model.service.DeviceService
import org.json.JSONObject

class DeviceHistoryDialogViewModel : ViewModel() {

    private val deviceService = DeviceService()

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

    /**
     * Writes isLoading through value, so it has to be called from the main thread. Both callbacks
     * call it, so the service's callbacks must also run on that thread.
     */
    fun processFinished() {
        isLoading.value = true
    }

}
