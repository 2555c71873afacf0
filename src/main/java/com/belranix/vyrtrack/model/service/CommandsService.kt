/*
 * Lists the commands available for a device and sends a chosen command to it, both through
 * form-encoded POSTs on the shared Volley queue. Each method reads the stored account, user and
 * password at call time and adds the device, and for sending also the command. It then reports
 * exactly one onSuccess or onFailed through an ICallback. Unlike the fixed keys elsewhere, a
 * non-"OK" status passes the server's own "msg" text to onFailed. Parsing problems still map to
 * "error_exception" and transport errors to "error_response".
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
import com.belranix.vyrtrack.model.data.DeviceCommandsData
import com.belranix.vyrtrack.util.Function
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CommandsService {
    private val function: Function = Function()

    /**
     * The command list is built from each item's "name" and "description"; an empty "items" array
     * yields onSuccess with an empty list.
     */
    fun getDeviceCommands(device: String, appContext: Context, callback: ICallback<List<DeviceCommandsData>>) {

        // Made fresh per call and filled only inside the response listener.
        val dataList: ArrayList<DeviceCommandsData> = ArrayList()
        val account = function.getSharedPreferences(appContext, "account")
        val user = function.getSharedPreferences(appContext, "user")
        val password = function.getSharedPreferences(appContext, "password")

        Log.d(TAG, "URL: ${Config.WS_COMMANDS_VEHICLE}")
        val requestQueue = Function.getRequestQueue(appContext)
        val request: StringRequest = object : StringRequest(Request.Method.POST, Config.WS_COMMANDS_VEHICLE, { response ->
                Log.d(TAG, "Response: $response")
                try {
                    val objResponse = JSONObject(response)
                    val status = objResponse.getString("status")
                    if (status == "OK") {
                        val arrayItems: JSONArray = objResponse.getJSONArray("items")
                        for (i in 0 until arrayItems.length()) {
                            val item = arrayItems.getJSONObject(i)
                            // A missing "name" or "description" in any item throws, which discards
                            // the whole list and reports "error_exception".
                            val name = item.getString("name")
                            val description = item.getString("description")
                            val dev = DeviceCommandsData(name, description)
                            dataList.add(dev)
                        }
                        callback.onSuccess(dataList)
                    } else {
                        // If a failed response has no "msg", getString throws and the caller gets
                        // "error_exception" instead of the server text.
                        val msg = objResponse.getString("msg")
                        callback.onFailed(msg)
                    }
                } catch (e: JSONException) {
                    callback.onFailed("error_exception")
                }
            }, { error ->
            error.printStackTrace()
            callback.onFailed("error_response")
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["account"] = account
                params["user"] = user
                params["password"] = password
                // device is captured from the method argument and sent unchanged alongside the
                // credentials.
                params["device"] = device
                return params
            }
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }
        // Same timeout and default retry behaviour as the list request; a timed-out command may be
        // sent to the server more than once.
        request.retryPolicy = DefaultRetryPolicy(
            Config.DEFAULT_TIMEOUT_MS,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(request)
    }

    /**
     * Produces no list: the caller learns the outcome from which callback fires, and both carry
     * the server's "msg" string.
     */
    fun postDeviceCommands(device: String, command: String, appContext: Context, callback: ICallback<String>) {

        val account = function.getSharedPreferences(appContext, "account")
        val user = function.getSharedPreferences(appContext, "user")
        val password = function.getSharedPreferences(appContext, "password")

        Log.d(TAG, "URL: ${Config.WS_COMMAND_VEHICLE}")
        val requestQueue = Function.getRequestQueue(appContext)
        val request: StringRequest = object : StringRequest(Request.Method.POST, Config.WS_COMMAND_VEHICLE, { response ->
                Log.d(TAG, "Response: $response")
                try {
                    val objResponse = JSONObject(response)
                    val status = objResponse.getString("status")
                    if (status == "OK") {
                        // "msg" is required even on success; without it the command is reported
                        // through onFailed as "error_exception".
                        val msg = objResponse.getString("msg")
                        callback.onSuccess(msg)
                    } else {
                        val msg = objResponse.getString("msg")
                        callback.onFailed(msg)
                    }
                } catch (e: JSONException) {
                    callback.onFailed("error_exception")
                }
            }, { error ->
            error.printStackTrace()
            // Connection errors, HTTP error statuses and timeouts after retries all collapse into
            // this single key.
            callback.onFailed("error_response")
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["account"] = account
                params["user"] = user
                params["password"] = password
                params["device"] = device
                // The command string is sent as given; nothing here checks it against the list
                // returned by getDeviceCommands.
                params["command"] = command
                return params
            }
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }
        request.retryPolicy = DefaultRetryPolicy(
            Config.DEFAULT_TIMEOUT_MS,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // Queued asynchronously, so the method returns before the server has seen the command.
        requestQueue.add(request)
    }

    companion object {
        const val TAG = "LOG - CommandsService.."
    }
}
