/*
 * Fetches the account's alert list from the alerts web service and hands it back through an
 * ICallback once the asynchronous request finishes. getAlerts reads the stored account, user and
 * password, builds a form-encoded POST, and queues it on the shared Volley request queue. The
 * response listener parses the JSON body into AlertData objects. Every outcome ends in exactly one
 * onSuccess or onFailed call with a fixed error key.
 */
package com.belranix.vyrtrack.model.service

import android.content.Context
import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.util.Config
import com.belranix.vyrtrack.model.data.AlertData
import com.belranix.vyrtrack.util.Function
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AlertService {
    private val function: Function = Function()

    /**
     * Returns immediately; the result arrives only through callback, after the request completes
     * or fails.
     */
    fun getAlerts(appContext: Context, callback: ICallback<List<AlertData>>) {

        // A new list is made on each call, so results from earlier calls never pile up.
        val alertList: ArrayList<AlertData> = ArrayList()
        // Credentials are read once, when the method is called, and captured by getParams below;
        // later changes to the stored values don't affect a request already queued.
        val account = function.getSharedPreferences(appContext, "account")
        val user = function.getSharedPreferences(appContext, "user")
        val password = function.getSharedPreferences(appContext, "password")

        Log.d(TAG, "URL: ${Config.WS_ALERTS}")
        val requestQueue = Function.getRequestQueue(appContext)
        // The anonymous subclass supplies the form fields and headers; Volley delivers both
        // listeners on its response-delivery thread, which is the main thread by default.
        val request: StringRequest = object : StringRequest(Request.Method.POST, Config.WS_ALERTS, { response ->
                Log.d(TAG, "Response: $response")
                try {
                    val objResponse = JSONObject(response)
                    val status = objResponse.getString("status")
                    // Any status other than "OK" reports "error_data" without touching "items".
                    if (status == "OK") {
                        val arrayItems: JSONArray = objResponse.getJSONArray("items")
                        // An empty "items" array still reaches onSuccess, with an empty list.
                        for (i in 0 until arrayItems.length()) {
                            val item = arrayItems.getJSONObject(i)
                            // getString throws JSONException for a missing key, so one incomplete
                            // item drops the whole list and reports "error_exception"; no partial
                            // result is ever delivered.
                            val accountID = item.getString("accountID")
                            val deviceID = item.getString("deviceID")
                            val ruleID = item.getString("ruleID")
                            val timestamp = item.getString("timestamp")
                            val statusCode = item.getString("statusCode")
                            val messageID = item.getString("messageID")
                            val priority = item.getString("priority")
                            val sender = item.getString("sender")
                            val recipients = item.getString("recipients")
                            val subject = item.getString("subject")
                            val msg = item.getString("message")
                            val lastUpdateTime = item.getString("lastUpdateTime")
                            val creationTime = item.getString("creationTime")
                            val id = item.getString("id")
                            val licensePlate = item.getString("licensePlate")
                            val latitude = item.getString("latitude")
                            val longitude = item.getString("longitude")
                            val address = item.getString("address")
                            val timestamp_date = item.getString("timestamp_date")
                            val timestamp_time = item.getString("timestamp_time")

                            // Arguments are positional, so this order must follow the AlertData
                            // constructor exactly; all twenty are passed as the raw strings read
                            // above.
                            val alert = AlertData(accountID, deviceID, ruleID, timestamp, statusCode,
                                messageID, priority, sender, recipients, subject, msg, lastUpdateTime, creationTime,
                                id, licensePlate, latitude, longitude, address, timestamp_date, timestamp_time)

                            alertList.add(alert)
                        }
                        callback.onSuccess(alertList)
                    } else {
                        callback.onFailed("error_data")
                    }
                } catch (e: JSONException) {
                    callback.onFailed("error_exception")
                }
            }, { error ->
            error.printStackTrace()
            // Reached for connection errors, HTTP error statuses and timeouts that remain after
            // the retry policy is used up.
            callback.onFailed("error_response")
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["account"] = account
                params["user"] = user
                params["password"] = password
                params["format"] = "1"
                return params
            }
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                // Matches the form encoding Volley applies to getParams for a POST body.
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }
        // Uses the timeout from Config and the library's default retry count and backoff; by
        // default a timed-out request is sent once more before the error listener runs.
        request.retryPolicy = DefaultRetryPolicy(
            Config.DEFAULT_TIMEOUT_MS,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(request)
    }

    companion object {
        const val TAG = "LOG - AlertService... "
    }
}
