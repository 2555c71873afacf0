/*
 * Fetches the current device records for the stored account with a single form-encoded POST to
 * Config.WS_DATA_VEHICLE. getDevices adds the stored credentials and a format flag to the caller's
 * JSONObject. The request's getParams later turns that object into the form body. The response
 * listener parses the JSON reply into DeviceData objects and reports the outcome through the
 * ICallback, asynchronously and only after the request queue delivers it.
 */
package com.belranix.vyrtrack.model.service

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.util.Config
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.util.Function
import org.json.JSONException
import org.json.JSONObject

class DeviceService {

    val function = Function()

    companion object {
        const val TAG = "LOG - DeviceService... "
    }

    /**
     * The outcome comes through callback, never as a return value: onSuccess with the parsed list,
     * or onFailed with either the server's msg or one of the fixed codes "error_exception" and
     * "error_response".
     */
    fun getDevices(appContext: Context, params: JSONObject, callback: ICallback<List<DeviceData>>) {
        val devices = mutableListOf<DeviceData>()
        Log.d(TAG, "getDevices: $params")

        val account = function.getSharedPreferences(appContext, "account")
        val user = function.getSharedPreferences(appContext, "user")
        val pass = function.getSharedPreferences(appContext, "password")

        // These put calls change the caller's own params object, so the credentials and format
        // stay in it after this method returns.
        params.put("account", account)
        params.put("user", user)
        params.put("password", pass)
        params.put("format", "1")

        val requestQueue: RequestQueue
        val stringRequest: StringRequest
        val apiUrl = Config.WS_DATA_VEHICLE
        Log.d(TAG, "URL: $apiUrl")
        requestQueue = Function.getRequestQueue(appContext)

        // The Volley listeners passed here handle the reply, and the overrides in the object body
        // supply the POST body and headers.
        stringRequest = object : StringRequest(
            Method.POST, apiUrl, { response ->
                // Log a copy of the params without the password
                Log.d(TAG, "Params: ${JSONObject(params.toString()).apply { remove("password") }}")
                Log.d(TAG, "Response: $response")

                try {
                    val responseObj = JSONObject(response)

                    val status = responseObj.getString("status")

                    // Any status other than the exact string "OK" counts as failure, and the reply
                    // must then carry a msg key.
                    if (status == "OK") {
                        val items = responseObj.getJSONArray("items")

                        for (i in 0 until items.length()) {

                            val jsonObj = items.getJSONObject(i)

                            // getString throws JSONException when a key is absent, so one item
                            // missing any string field makes the whole call fail with
                            // "error_exception" instead of skipping that item. The two boolean
                            // flags are read only when present and default to false.
                            val map = DeviceData(
                                jsonObj.getString("latitude"),
                                jsonObj.getString("longitude"),
                                jsonObj.getString("altitude"),
                                jsonObj.getString("heading"),
                                jsonObj.getString("address"),
                                jsonObj.getString("speed"),
                                jsonObj.getString("speed_units"),
                                jsonObj.getString("timestamp"),
                                jsonObj.getString("timestamp_date"),
                                jsonObj.getString("timestamp_time"),
                                jsonObj.getString("estado"),
                                jsonObj.getString("battery"),
                                jsonObj.getString("temperature_sensor"),
                                jsonObj.getString("temperature_units"),
                                jsonObj.getString("odometer"),
                                jsonObj.getString("odometer_units"),
                                if (jsonObj.has("is_excess_speed")) jsonObj.getBoolean("is_excess_speed") else false,
                                if (jsonObj.has("ignition_status")) jsonObj.getBoolean("ignition_status") else false,
                                jsonObj.getString("relative"),
                                jsonObj.getString("number"),
                                jsonObj.getString("vehicleType")
                            )

                            devices.add(map)
                        }
                        // The list is built in full before onSuccess is called, so an empty items
                        // array yields an empty list rather than a failure.
                        callback.onSuccess(devices)
                    } else {
                        val msg = responseObj.getString("msg")
                        callback.onFailed(msg)
                    }

                } catch (e: JSONException) {
                    // This also catches a missing status, items or msg key and any reply body that
                    // is not JSON.
                    callback.onFailed("error_exception")
                }
            },
            { error ->
                error.printStackTrace()
                // Network or HTTP errors arrive here and are reduced to a fixed code, so the
                // Volley error details only reach the stack trace.
                callback.onFailed("error_response")
            }) {

            override fun getParams(): Map<String, String> {
                val hashMapType = object : TypeToken<Map<String, String>>() {}.type
                // Log a copy of the params without the password
                Log.d(TAG, "getDevices Params: ${JSONObject(params.toString()).apply { remove("password") }}")
                // Gson reads the JSON text into a Map<String, String>, so every param the caller
                // passes should be a string for the form body to match.
                return Gson().fromJson(params.toString(), hashMapType)
            }

            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                // This header matches the form-encoding Volley uses for the map returned by
                // getParams.
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }

        // Only the timeout comes from Config. The retry count and backoff multiplier are Volley's
        // defaults.
        stringRequest.retryPolicy = DefaultRetryPolicy(Config.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }
}
