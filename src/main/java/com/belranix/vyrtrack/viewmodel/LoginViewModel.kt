/*
 * Passes login parameters to LoginService and exposes the outcome as LiveData: a LoginData result
 * in listLogin, a failure status in errorCode, with processFinished setting isLoading after either
 * outcome.
 */
package com.belranix.vyrtrack.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.LoginData
import com.belranix.vyrtrack.model.service.LoginService
import org.json.JSONObject

class LoginViewModel: ViewModel() {

    private val loginService = LoginService()

    var listLogin = MutableLiveData<LoginData>()
    var errorCode = MutableLiveData<String>()
    var isLoading = MutableLiveData<Boolean>()

    fun postLogin(appContext: Context, params: JSONObject){
        loginService.postLogin(appContext, params, object: ICallback<LoginData>{
            override fun onSuccess(result: LoginData) {
                // postValue queues the result for the main thread, so isLoading, set directly on
                // the next line, can notify its observers before listLogin delivers.
                listLogin.postValue(result)
                processFinished()
            }

            override fun onFailed(status: String?) {
                errorCode.value = status
                processFinished()
            }
        })
    }

    fun processFinished(){
        isLoading.value = true
    }

}
