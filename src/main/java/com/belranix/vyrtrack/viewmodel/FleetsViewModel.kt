/*
 * Loads the fleet list through FleetService's getFleet and exposes it, an error status and
 * isLoading as LiveData. Unlike the device models, the request takes no parameters beyond the
 * context.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.FleetData
import com.belranix.vyrtrack.model.service.FleetService

class FleetsViewModel : ViewModel() {

    private val fleetService = FleetService()

    var listFleet: MutableLiveData<List<FleetData>> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each call makes a new request. A later success posts a new list but leaves any earlier
     * errorCode value in place.
     */
    fun getFleets(appContext: Context) {
        fleetService.getFleet(appContext, object : ICallback<List<FleetData>> {
            override fun onSuccess(result: List<FleetData>) {
                processFinished()

                listFleet.postValue(result)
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
