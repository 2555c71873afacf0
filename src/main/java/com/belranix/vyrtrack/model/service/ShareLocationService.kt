/*
 * Posts a share-location request that sends every entry of the caller's JSONObject as a form
 * field. On "OK" it delivers ShareLocationData built from status, msg and url. It reports failures
 * the same way LoginService does: the server's msg for a non-OK status, "error_exception" for bad
 * JSON and "error_response" for transport errors.
 */
package com.belranix.vyrtrack.model.service

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.util.Config
import com.belranix.vyrtrack.model.data.ShareLocationData
import com.belranix.vyrtrack.util.Function
import org.json.JSONException
import org.json.JSONObject

class ShareLocationService {
    fun postShareLocation(
        appContext: Context,
        params: JSONObject,
        callback: ICallback<ShareLocationData>
    ) {
        val mURL = Config.WS_SHARE_LOCATION

        Log.d(TAG, "URL: $mURL")

        val request: RequestQueue = Function.getRequestQueue(appContext)
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, mURL,
            Response.Listener { string ->
                Log.d(TAG, "Response: $string")
                try {
                    val jsonObject = JSONObject(string)
                    val status = jsonObject.getString("status")
                    // Only an exact "OK" counts as success. Any other status forwards msg, and a
                    // missing msg lands in the catch below.
                    if (status == "OK") {
                        val mStatus = jsonObject.getString("status")
                        val mMsg = jsonObject.getString("msg")
                        // This mURL is the url field of the reply. Inside this branch it hides the
                        // endpoint variable of the same name.
                        val mURL = jsonObject.getString("url")
                        callback.onSuccess(ShareLocationData(mStatus, mMsg, mURL))
                    } else {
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

            // Volley calls this when it sends the request, so the map reflects the JSONObject's
            // contents at send time.
            override fun getParams(): MutableMap<String, String> {
                // Every field of the JSON params is sent as a form parameter
                val map = Gson().fromJson<Map<String, String>>(params.toString(), object :
                    TypeToken<Map<String, String>>() {}.type) as MutableMap<String, String>
                return map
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
