/*
 * Fetches the device records of one fleet with a form-encoded POST to Config.WS_DATA_FLEET and
 * returns them as FleetDevicesData through an ICallback. The stored account, user and password are
 * read when the call is made, and the request's getParams captures them. getParams combines them
 * with the caller's fleet and format values to build the body. The reply follows the same contract
 * as the single-device service. A status of "OK" comes with an items array, and any other status
 * comes with a msg.
 */
package com.belranix.vyrtrack.model.service

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.util.Config
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.util.Function
import org.json.JSONException
import org.json.JSONObject

class FleetDevicesService {

    private val function = Function()

    companion object {
        const val TAG = "LOG - FleetVehiclesService..."
    }

    /**
     * Unlike DeviceService, this method leaves the caller's params unchanged. It only reads the
     * "fleet" and "format" keys from it.
     */
    fun getFleetDevices(appContext: Context, params: JSONObject, callback: ICallback<List<FleetDevicesData>>) {

        val fleetDevices = mutableListOf<FleetDevicesData>()

        // These values are read once, before the request is queued. Credentials changed after this
        // call are therefore not sent by this request.
        val account = function.getSharedPreferences(appContext, "account")
        val user = function.getSharedPreferences(appContext, "user")
        val pass = function.getSharedPreferences(appContext, "password")

        val requestQueue: RequestQueue
        val stringRequest: StringRequest
        val apiUrl = Config.WS_DATA_FLEET
        Log.d(TAG, "URL: $apiUrl")
        requestQueue = Function.getRequestQueue(appContext)

        stringRequest = object : StringRequest(
            Method.POST, apiUrl, { response ->
                Log.d(TAG, "Params: $params")
                // This log shows the caller's params without credentials, since the credentials
                // only go into the map built in getParams.
                Log.d(TAG, "Response: $response")

                try {
                    val responseObj = JSONObject(response)

                    val status = responseObj.getString("status")

                    // Failure paths mirror DeviceService. The server's msg is returned for a
                    // non-"OK" status, and "error_exception" is returned for malformed or
                    // incomplete JSON.
                    if (status == "OK") {
                        val items = responseObj.getJSONArray("items")

                        for (i in 0 until items.length()) {

                            val jsonObj = items.getJSONObject(i)

                            // The constructor arguments are in a different order from DeviceData,
                            // with deviceId, deviceDesc and number coming earlier. New fields must
                            // follow FleetDevicesData's parameter order, not the JSON key order.
                            val map = FleetDevicesData(
                                jsonObj.getString("deviceId"),
                                jsonObj.getString("deviceDesc"),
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
                                jsonObj.getString("odometer"),
                                jsonObj.getString("odometer_units"),
                                jsonObj.getString("number"),
                                if (jsonObj.has("is_excess_speed")) jsonObj.getBoolean("is_excess_speed") else false,
                                if (jsonObj.has("ignition_status")) jsonObj.getBoolean("ignition_status") else false,
                                jsonObj.getString("temperature_sensor"),
                                jsonObj.getString("temperature_units"),
                                jsonObj.getString("relative"),
                                jsonObj.getString("vehicleType")
                            )

                            fleetDevices.add(map)
                        }

                        // An empty items array still reaches onSuccess, with an empty list.
                        callback.onSuccess(fleetDevices)
                    }
                    else {
                        val msg = responseObj.getString("msg")
                        callback.onFailed(msg)
                    }

                }
                catch (e: JSONException) {
                    callback.onFailed("error_exception")
                }
            },
            { error ->
                error.printStackTrace()
                // Transport failures lose their details and reach the caller only as the fixed
                // "error_response" code.
                callback.onFailed("error_response")
            }) {

            override fun getParams(): Map<String, String> {
                val reqParams = HashMap<String, String>()

                reqParams["account"] = account
                reqParams["user"] = user
                reqParams["password"] = pass
                // The caller's params must contain string-readable "fleet" and "format" entries.
                // JSONObject.getString throws JSONException when either key is missing, and this
                // method does not catch it.
                reqParams["fleet"] = params.getString("fleet")
                reqParams["format"] = params.getString("format")

                return reqParams
            }

            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }

        // The retry policy is the same as in DeviceService: the timeout from Config, with Volley's
        // default retry count and backoff.
        stringRequest.retryPolicy = DefaultRetryPolicy(Config.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }
}
