/*
 * Sends a form-encoded POST to the Android token endpoint and reports the result through an
 * ICallback<TokenData>. postAndroidToken turns the caller's JSONObject into form fields and queues
 * a Volley request on the queue from Function.getRequestQueue. The response listener parses the
 * reply. A reply whose "status" is "OK" becomes TokenData for onSuccess, and any other status
 * sends the reply's "msg" to onFailed. Unparsable replies report "error_exception", and network
 * errors report "error_response".
 */
package com.belranix.vyrtrack.model.service

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.TokenData
import com.belranix.vyrtrack.util.Config.Companion.DEFAULT_TIMEOUT_MS
import com.belranix.vyrtrack.util.Config.Companion.WS_ANDROID_TOKEN
import com.belranix.vyrtrack.util.Function
import org.json.JSONException
import org.json.JSONObject

class TokenService {
    companion object {
        const val TAG = "LOG - TokenService... "
    }

    fun postAndroidToken(appContext: Context, params: JSONObject, callback: ICallback<TokenData>) {
        val url = WS_ANDROID_TOKEN

        Log.d(TAG, "URL: $url")
        val queue = Function.getRequestQueue(appContext)

        val postRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    Log.d(TAG, "Params: $params")
                    Log.d(TAG, "Response: $response")
                    try {
                        val objResponse = JSONObject(response)
                        val status = objResponse.getString("status")
                        // Success also needs a "msg" key; without it, getString throws and the
                        // catch reports "error_exception".
                        if (status == "OK") {
                            val result = TokenData(
                                status = objResponse.getString("status"),
                                msg = objResponse.getString("msg")
                            )
                            callback.onSuccess(result)
                        } else {
                            // If a non-OK reply lacks "msg", the JSONException is caught below as
                            // well.
                            callback.onFailed(objResponse.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        callback.onFailed("error_exception")
                    }
                },
                Response.ErrorListener { error ->
                    error.printStackTrace()
                    callback.onFailed("error_response")
                }) {
                override fun getParams(): Map<String, String> {
                    val mapType = object : TypeToken<Map<String, String>>() {}.type
                    // The JSON text is re-read as a flat string map, and Volley encodes that map
                    // as the request body.
                    val map: Map<String, String> = Gson().fromJson(params.toString(), mapType)
                    return map
                }

                override fun getHeaders(): Map<String, String>? {
                    val headers = HashMap<String, String>()
                    headers["Content-Type"] = "application/x-www-form-urlencoded"
                    return headers
                }

            }

        // There is one retry with a backoff multiplier of 1.0. The first attempt waits 60000 ms,
        // and the retry waits 60000 + 60000 = 120000 ms.
        postRequest.retryPolicy = DefaultRetryPolicy(
            DEFAULT_TIMEOUT_MS,
            1,
            1.0f
        )

        queue.add(postRequest)
    }
}
