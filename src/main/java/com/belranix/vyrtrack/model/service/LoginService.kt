/*
 * Sends a login POST whose account, user and password come from a JSONObject supplied by the
 * caller, and reports the reply through ICallback. When the status is "OK", the status, msg,
 * description and account fields become a LoginData. Any other status passes the server's msg to
 * onFailed. Parse failures give "error_exception" and transport errors give "error_response".
 */
package com.belranix.vyrtrack.model.service

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.util.Config
import com.belranix.vyrtrack.model.data.LoginData
import com.belranix.vyrtrack.util.Function
import org.json.JSONException
import org.json.JSONObject

class LoginService {
    fun postLogin(appContext: Context,params: JSONObject, callback: ICallback<LoginData>){
        val mURL = Config.WS_LOGIN

        Log.d(TAG, "URL: $mURL")

        val request: RequestQueue = Function.getRequestQueue(appContext)
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, mURL,
            Response.Listener { string ->
                Log.d(TAG, "Response: $string")
                try {
                    val jsonObject = JSONObject(string)
                    val status = jsonObject.getString("status")
                    if (status == "OK") {
                        // In this branch the value is always "OK".
                        val mStatus = jsonObject.getString("status")
                        val mMsg = jsonObject.getString("msg")
                        val mDescription = jsonObject.getString("description")
                        val mAccount = jsonObject.getString("account")
                        callback.onSuccess(LoginData(mStatus,mMsg,mDescription,mAccount))
                    } else {
                        // A rejected login passes the server's own text to onFailed. If the reply
                        // has no msg, getString throws and the catch below reports
                        // "error_exception" instead.
                        val msg = jsonObject.getString("msg")
                        callback.onFailed(msg)
                    }
                } catch (e: JSONException) {
                    callback.onFailed("error_exception")
                }
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                callback.onFailed("error_response")
            }) {

            // Volley builds the body from params when it sends the request, not when postLogin is
            // called. Edits made to the JSONObject in between are therefore sent.
            override fun getParams(): MutableMap<String, String> {
                val mParams = HashMap<String, String>()

                mParams["account"] = params.getString("account")
                mParams["user"] = params.getString("user")
                mParams["password"] = params.getString("password")

                return mParams
            }

            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["Content-Type"] = "application/x-www-form-urlencoded"
                return params
            }

        }
        // The first attempt plus one retry, with the timeout doubled for the retry.
        stringRequest.retryPolicy = DefaultRetryPolicy(Config.DEFAULT_TIMEOUT_MS, 1, 1.0f)
        request.add(stringRequest)
    }

    companion object{
        const val TAG = "LOG - LoginService... "
    }
}
