/*
 * Loads alerts through AlertService and publishes the outcome in three LiveData fields that a
 * screen observes. getAlerts passes in a callback. Each outcome first updates isLoading, then sets
 * either the list or the error status.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.AlertData
import com.belranix.vyrtrack.model.service.AlertService

class AlertsViewModel : ViewModel() {

    private val alertService = AlertService()

    var listAlerts: MutableLiveData<List<AlertData>> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    fun getAlerts(appContext: Context) {
        alertService.getAlerts(appContext, object : ICallback<List<AlertData>> {
            override fun onSuccess(result: List<AlertData>) {
                processFinished()

                // postValue hands the list to the main thread, so observers see it after the
                // isLoading change made just before.
                listAlerts.postValue(result)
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
