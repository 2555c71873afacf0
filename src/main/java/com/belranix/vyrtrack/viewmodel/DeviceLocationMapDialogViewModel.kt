/*
 * Fetches device data for a location map dialog by passing a JSONObject of parameters to
 * DeviceService, then exposes the list, any failure status and isLoading as LiveData. A failed
 * request leaves listDevices holding whatever it held before.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.model.service.DeviceService
import org.json.JSONObject

class DeviceLocationMapDialogViewModel : ViewModel() {

    private val deviceService = DeviceService()

    var listDevices: MutableLiveData<List<DeviceData>> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    fun getDevices(appContext: Context, params: JSONObject) {
        deviceService.getDevices(appContext, params, object : ICallback<List<DeviceData>> {
            override fun onSuccess(result: List<DeviceData>) {
                processFinished()

                // A successful response with an empty list is still posted, so observers must
                // handle zero devices.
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
