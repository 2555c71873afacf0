/*
 * Sends share-location parameters through ShareLocationService and exposes the outcome as
 * LiveData: a ShareLocationData result in listShareLocation, a failure status in errorCode, with
 * processFinished setting isLoading first in both branches.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.ShareLocationData
import com.belranix.vyrtrack.model.service.ShareLocationService
import org.json.JSONObject

class ShareLocationDialogViewModel: ViewModel() {

    private val shareLocationService = ShareLocationService()

    var listShareLocation = MutableLiveData<ShareLocationData>()
    var errorCode = MutableLiveData<String>()
    var isLoading = MutableLiveData<Boolean>()

    fun postShareLocation(appContext: Context, params: JSONObject){
        shareLocationService.postShareLocation(appContext, params, object : ICallback<ShareLocationData>{
            override fun onSuccess(result: ShareLocationData) {
                processFinished()
                // isLoading was set directly just before, so its observers are notified ahead of
                // this queued result.
                listShareLocation.postValue(result)
            }

            override fun onFailed(status: String?) {
                processFinished()
                // Setting value rather than calling postValue works only on the main thread.
                errorCode.value = status
            }

        })
    }

    fun processFinished(){
        isLoading.value = true
    }

}
