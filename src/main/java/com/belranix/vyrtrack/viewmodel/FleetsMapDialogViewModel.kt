/*
 * Backs a fleets map dialog with the same request the devices screen makes. getFleets passes
 * JSONObject params to FleetDevicesService and routes the callback into listFleetDevices or
 * errorCode.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.model.service.FleetDevicesService
import org.json.JSONObject

class FleetsMapDialogViewModel : ViewModel() {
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

            // A null status is stored unchanged. Because errorCode is set through value, the
            // failure callback has to arrive on the main thread.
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
