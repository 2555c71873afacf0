/*
 * Fetches the fleet list by posting stored account credentials as form fields to the fleet-list
 * endpoint through Volley, then turns the JSON reply into FleetData objects. The result arrives
 * later through the ICallback: onSuccess gets the full list, and onFailed gets one of three fixed
 * codes. Volley calls getParams and getHeaders when it sends the request, and getParams sends the
 * credentials that getFleet read when it was called.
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
import com.belranix.vyrtrack.model.data.FleetData
import com.belranix.vyrtrack.util.Function
import org.json.JSONException
import org.json.JSONObject

class FleetService {

    private val function = Function()

    fun getFleet(appContext: Context, callback: ICallback<List<FleetData>>) {

        // A new list is made on each call and handed to onSuccess only after every item has
        // parsed, so callers never receive a partial list.
        val dataTemp = ArrayList<FleetData>()

        // The credentials are read once, when the request is built, so changes saved after this
        // call are not sent.
        val account = function.getSharedPreferences(appContext,"account")
        val user = function.getSharedPreferences(appContext,"user")
        val password = function.getSharedPreferences(appContext,"password")

        val mURL = Config.WS_LIST_FLEETS

        Log.d(TAG, "URL: $mURL")

        val request: RequestQueue = Function.getRequestQueue(appContext)

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, mURL,
            Response.Listener { string ->
                Log.d(TAG, "Response: $string")
                // Any JSONException leads to "error_exception": a malformed body, a missing
                // "status" or "items", or one item without id, desc or deviceCount.
                try {
                    val jsonObject = JSONObject(string)
                    val status = jsonObject.getString("status")
                    // Any status other than exactly "OK" gives "error_data", with no further
                    // parsing.
                    if (status == "OK") {
                        val data = jsonObject.getJSONArray("items")
                        var id: String
                        var desc: String
                        var deviceCount : String

                        // Items keep the server's order: an array of 3 gives 3 FleetData objects,
                        // and an empty array gives onSuccess with an empty list.
                        for (i in 0 until data.length()) {
                            val item = data.getJSONObject(i)
                            id = item.getString("id")
                            desc = item.getString("desc")
                            deviceCount = item.getString("deviceCount")
                            val aData = FleetData(id, desc, deviceCount)
                            dataTemp.add(aData)
                        }
                        callback.onSuccess(dataTemp)
                    } else {
                        callback.onFailed("error_data")
                    }
                } catch (e: JSONException) {
                    callback.onFailed("error_exception")
                }
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                // Timeouts, network failures and HTTP error statuses arrive here once the retries
                // are used up.
                callback.onFailed("error_response")
            }) {

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["account"] = account
                params["user"] = user
                params["password"] = password
                // These two flags are fixed and do not come from the caller.
                params["withCount"] = "1"
                params["skipAllGroup"] = "0"
                return params
            }

            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["Content-Type"] = "application/x-www-form-urlencoded"
                return params
            }
        }
        // One retry is allowed after the first attempt, and the multiplier 1.0 doubles the timeout
        // for the retry. For example, a timeout of T for the first try becomes 2T for the second.
        stringRequest.retryPolicy = DefaultRetryPolicy(Config.DEFAULT_TIMEOUT_MS, 1, 1.0f)
        // This only queues the request: getFleet returns before either callback runs.
        request.add(stringRequest)
    }

    companion object{
        const val TAG = "LOG - FleetService... "
    }
}
