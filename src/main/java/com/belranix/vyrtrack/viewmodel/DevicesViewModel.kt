/*
 * Loads FleetDevicesData records through FleetDevicesService using JSONObject parameters built by
 * the caller, and publishes the outcome as LiveData for the devices screen. Success and failure
 * both call processFinished first. Success then posts the list asynchronously and failure sets the
 * status synchronously, so isLoading changes before either result reaches observers.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.model.service.FleetDevicesService
import org.json.JSONObject

class DevicesViewModel : ViewModel() {

    private val fleetDevicesService = FleetDevicesService()

    var listFleetDevices: MutableLiveData<List<FleetDevicesData>> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    fun getFleets(appContext: Context, params: JSONObject) {
        fleetDevicesService.getFleetDevices(appContext, params, object : ICallback<List<FleetDevicesData>> {
            override fun onSuccess(result: List<FleetDevicesData>) {
                processFinished()

                listFleetDevices.postValue(result)
            }

            override fun onFailed(status: String?) {
                processFinished()

                // An error leaves the previous list untouched.
                errorCode.value = status
            }
        })
    }

    fun processFinished() {
        isLoading.value = true
    }

}
