/*
 * Helpers for an Android tracking app. They read and write values in the private "LOGIN_DATA"
 * preferences, format the current time shifted by hours or days, draw map marker bitmaps, and keep
 * the Firebase Cloud Messaging token in step with a server through TokenService. The token methods
 * share the "KEY_SAVED_TOKEN" entry as the local record of what the server holds: saveFCMToken
 * writes it before posting, and the failure callbacks of saveDeviceToken and updateDeviceToken
 * remove or restore it. A marker icon is picked by building a drawable name from vehicle type,
 * ignition and speed, falling back to ic_type_auto_gray when no drawable has that name.
 */
package com.belranix.vyrtrack.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.model.data.TokenData
import com.belranix.vyrtrack.model.service.TokenService

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

/**
 * Besides tokenService the class holds no state, and every method reads preferences afresh, so
 * separate instances see the same stored values.
 */
class Function {

    /**
     * Each instance has its own TokenService, and every token post made through this instance goes
     * through it.
     */
    private val tokenService = TokenService()
    companion object {
        const val TAG = "Function"

        // Stays null until the first getRequestQueue call; @Synchronized on that getter keeps two
        // threads from each building a queue, and the queue keeps only the application context.
        private var requestQueue: RequestQueue? = null

        /**
         * The one request queue that every service adds to. A queue's dispatcher threads run until
         * it is stopped, so one is made for the whole app rather than one per request.
         */
        @Synchronized
        fun getRequestQueue(appContext: Context): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(appContext.applicationContext).also { requestQueue = it }
    }

    /**
     * An absent key returns "", the getString default; deleteDeviceToken and saveFCMToken treat ""
     * as no token stored.
     */
    fun getSharedPreferences(appContext: Context, value: String): String {
        val preferences: SharedPreferences =
            appContext.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE)
        return preferences.getString(value, "").toString()
    }

    fun getSharedPreferencesObj(appContext: Context): SharedPreferences {
        return appContext.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE)
    }

    /**
     * type picks the typed put, and data is cast to match, so "int" with a String value throws
     * ClassCastException; a type outside the four writes nothing but still reaches apply.
     */
    fun saveSharedPreferences(appContext: Context, type: String, key: String, data: Any) {
        val preferences: SharedPreferences = getSharedPreferencesObj(appContext)
        val editor = preferences.edit()
        when (type) {
            "string" -> editor.putString(key, data as String?)
            "int" -> editor.putInt(key, data as Int)
            "boolean" -> editor.putBoolean(key, data as Boolean)
            "float" -> editor.putFloat(key, data as Float)
        }
        // apply updates the in-memory map at once and writes to disk later, so a read right after
        // this call already sees the new value.
        editor.apply()
    }

    fun deleteSharedPreferences(appContext: Context, key: String) {
        val preferences: SharedPreferences = getSharedPreferencesObj(appContext)
        val editor = preferences.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * The hour shift is applied before the day shift, in the default locale and time zone; for
     * example hour = -3 and day = 1 at 10:00 gives 07:00 on the next day.
     */
    fun getDateTime(format: String = "yyyy-MM-dd HH:mm:ss", hour: Int = 0, day: Int = 0): String {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, hour)
        calendar.add(Calendar.DATE, day)
        return dateFormat.format(calendar.time)
    }

    /**
     * Only the time of day is formatted, so a shift that crosses midnight gives no sign of the
     * date change.
     */
    fun getTime(hour: Int = 0): String {
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, hour)
        return dateFormat.format(calendar.time)
    }

    /**
     * Same computation as getDateTime; only the default pattern differs.
     */
    fun getDate(format: String = "yyyy/MM/dd", hour: Int = 0, day: Int = 0): String {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, hour)
        calendar.add(Calendar.DATE, day)
        return dateFormat.format(calendar.time)
    }

    /**
     * parse throws ParseException when date does not match initDateFormat; for example
     * "yyyy-MM-dd" to "dd/MM/yyyy" just reorders the same fields.
     */
    fun changeDateFormat(date: String, initDateFormat: String, endDateFormat: String): String {
        val parsedDate = SimpleDateFormat(initDateFormat, Locale.getDefault()).parse(date)
        return SimpleDateFormat(endDateFormat, Locale.getDefault()).format(parsedDate!!)
    }

    /**
     * The result is milliseconds since the epoch, with the string read as default-time-zone local
     * time; format comes first with a default, so callers pass dateString by name.
     */
    fun getDateMillisFromDate(format: String = "yyyy/MM/dd HH:mm:ss", dateString: String): Long {
        return SimpleDateFormat(format, Locale.getDefault()).parse(dateString)!!.time
    }

    /**
     * Uses the pattern that getDateTime uses by default, so it reads back strings made by that
     * method.
     */
    fun getDateMillisFromDate2(dateString: String): Long {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateString)!!.time
    }

    /**
     * Draws the marker layout off screen into a bitmap. appActivity must be non-null, because both
     * the inflater cast and the RelativeLayout constructor depend on it.
     */
    fun createBitmapFromLayoutWithTextDeviceEvent(
        plate: String,
        estado: String,
        appActivity: Activity?,
        appContext: Context,
        timestamp: Int,
        speed: Int,
        ignition_status: Boolean,
        is_excess_speed: Boolean,
        heading: Float,
        statusLabel: Boolean,
        statusEvent: Boolean,
        vehicle_type: String
    ): Bitmap {
        val inflater: LayoutInflater =
            appActivity?.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rl = RelativeLayout(appActivity!!)
        // Inflating with rl as parent and attach set to true makes the inflated views children of
        // rl, so the findViewById calls below search them.
        inflater.inflate(R.layout.layout_icon_plate_event_custom_marker, rl, true)
        val tvTooltipDevice: TextView = rl.findViewById(R.id.tv_icon_plate_event_custom_tooltip_device)
        val ivTooltipIcon: ImageView = rl.findViewById(R.id.iv_icon_plate_event_custom_tooltip_icon)
        val tvTooltipEvent: TextView = rl.findViewById(R.id.tv_icon_plate_event_custom_tooltip_event)
        val rlTooltipContent: RelativeLayout = rl.findViewById(R.id.rl_icon_plate_event_custom_tooltip_content)
        // Rotates only the vehicle icon by heading degrees; the text labels stay upright.
        ivTooltipIcon.rotation = heading
        tvTooltipDevice.text = plate
        tvTooltipEvent.text = estado
        // status records whether any label is visible; when neither is, the tooltip box is GONE so
        // it adds nothing to the measured size.
        var status = false
        if (statusLabel) {
            tvTooltipDevice.visibility = View.VISIBLE
            status = true
        } else {
            tvTooltipDevice.visibility = View.GONE
        }

        if (statusEvent) {
            tvTooltipEvent.visibility = View.VISIBLE
            status = true
        } else {
            tvTooltipEvent.visibility = View.GONE
        }

        if (status) {
            rlTooltipContent.visibility = View.VISIBLE
        } else {
            rlTooltipContent.visibility = View.GONE
        }
        // Resource id from the private getCarIconColor overload, which follows the same name rule
        // as the map descriptors.
        val drawableIcon = ContextCompat.getDrawable(appContext, getCarIconColor(appContext, timestamp, speed, ignition_status, is_excess_speed, vehicle_type))!!
        ivTooltipIcon.setImageDrawable(drawableIcon)
        rl.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // UNSPECIFIED lets every view take its wrap-content size; layout then puts rl at the
        // origin so draw fills a bitmap of exactly the measured width and height.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        rl.measure(measureSpec, measureSpec)
        rl.layout(0, 0, rl.measuredWidth, rl.measuredHeight)
        val bitmap = Bitmap.createBitmap(rl.measuredWidth, rl.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        rl.draw(c)
        return bitmap
    }

    /**
     * The token arrives asynchronously. On a first run the stored value is "", so any token
     * differs and is both stored and posted.
     */
    fun saveFCMToken(appContext: Context) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            val oldToken: String = getSharedPreferences(appContext, "KEY_SAVED_TOKEN")
            val newToken: String = task.result

            Log.d(TAG, "Token Obtenido")
            // Comparison ignores case, so a token differing from the stored one only by letter
            // case is neither stored nor posted.
            if (!oldToken.equals(newToken, ignoreCase = true)) {
                // The local copy is written before the server call; saveDeviceToken removes it
                // again if the server does not take the token, so the next login sends it again.
                saveSharedPreferences(appContext, "string", "KEY_SAVED_TOKEN", newToken)
                saveDeviceToken(appContext, newToken)
            } else {
                Log.d(TAG, "El token obtenido es identico al almacenado")
            }
        })
    }

    /**
     * account and user come from LOGIN_DATA and are sent as "" when not stored. A failure removes
     * the stored copy of this token, as the server does not hold it.
     */
    fun saveDeviceToken(appContext: Context, token: String) {
        val json = JSONObject()
        json.put("type", "save")
        json.put("account", getSharedPreferences(appContext, "account"))
        json.put("user", getSharedPreferences(appContext, "user"))
        json.put("token", token)

        // Success leaves the stored copy as saveFCMToken wrote it.
        tokenService.postAndroidToken(appContext, json, object : ICallback<TokenData> {
            override fun onSuccess(result: TokenData) {
            }

            override fun onFailed(status: String?) {
                // Removes the copy only if it still equals this token, so a newer token stored by
                // a later saveFCMToken call stays.
                if (getSharedPreferences(appContext, "KEY_SAVED_TOKEN") == token) {
                    deleteSharedPreferences(appContext, "KEY_SAVED_TOKEN")
                }
            }
        })

    }

    /**
     * Sends status as given with the stored account and user; results are only logged and
     * KEY_SAVED_TOKEN is not touched.
     */
    fun updateNotificationToken(status: String, appContext: Context, token : String) {
        val json = JSONObject()
        json.put("type", "notification")
        json.put("account", getSharedPreferences(appContext, "account"))
        json.put("user", getSharedPreferences(appContext, "user"))
        json.put("token", token)
        json.put("status", status)

        tokenService.postAndroidToken(appContext, json, object : ICallback<TokenData> {
            override fun onSuccess(result: TokenData) {
                Log.d(TAG, "TAG: onSuccess: $result")
            }

            override fun onFailed(status: String?) {
                Log.d(TAG, "TAG: onFailed: $status")
            }
        })

    }

    /**
     * Nothing here writes newToken into KEY_SAVED_TOKEN; the failure path acts only when the
     * caller has already stored it.
     */
    fun updateDeviceToken(appContext: Context, oldToken: String, newToken: String) {
        val json = JSONObject()
        json.put("type", "update")
        json.put("account", getSharedPreferences(appContext, "account"))
        json.put("user", getSharedPreferences(appContext, "user"))
        json.put("oldToken", oldToken)
        json.put("newToken", newToken)

        tokenService.postAndroidToken(appContext, json, object : ICallback<TokenData> {
            override fun onSuccess(result: TokenData) {
            }

            // The server still holds the old token, so the stored copy goes back to it: logout
            // deletes that one, and the next login sends the new one.
            override fun onFailed(status: String?) {
                // The equality check keeps a token stored after this call from being replaced by
                // oldToken.
                if (getSharedPreferences(appContext, "KEY_SAVED_TOKEN") == newToken) {
                    saveSharedPreferences(appContext, "string", "KEY_SAVED_TOKEN", oldToken)
                }
            }
        })
    }

    /**
     * The local copy is removed before the post and both callbacks are empty, so it stays cleared
     * whatever the server answers; with nothing stored, no request is sent.
     */
    fun deleteDeviceToken(appContext: Context) {
        val actualToken: String = getSharedPreferences(appContext, "KEY_SAVED_TOKEN")
        if (actualToken.isNotEmpty()) {
            deleteSharedPreferences(appContext, "KEY_SAVED_TOKEN")

            val json = JSONObject()
            json.put("type", "delete")
            json.put("account", getSharedPreferences(appContext, "account"))
            json.put("user", getSharedPreferences(appContext, "user"))
            json.put("token", actualToken)

            tokenService.postAndroidToken(appContext, json, object : ICallback<TokenData> {
                override fun onSuccess(result: TokenData) {
                }

                override fun onFailed(status: String?) {
                }
            })
        }
    }

    /**
     * Always 60 by 120 pixels, whatever the screen density; the non-null assertion throws if
     * resource has no drawable.
     */
    fun getCarIcon(appContext: Context, resource: Int): Bitmap {
        val drawable: Drawable = AppCompatResources.getDrawable(appContext, resource)!!
        return drawable.toBitmap(60, 120, null)
    }

    private fun getCarIconColorDescriptor(appContext: Context, timestamp: Int, speed: Int, ignition_status: Boolean, is_excess_speed: Boolean, vehicle_type: String): BitmapDescriptor {
        // An empty vehicle_type becomes "auto"; lowercasing with Locale.ROOT keeps the device
        // locale from changing letters in the resource name.
        val iconType = if (vehicle_type.isNotEmpty()) vehicle_type.lowercase(Locale.ROOT) else "auto"
        // For example "Moto" with ignition on and speed 0 gives ic_type_moto_red; ignition off
        // gives gray at any speed, and so does a negative speed with ignition on.
        val iconColor = if (ignition_status && speed > 0) "ic_type_${iconType}_green" else if (ignition_status && speed == 0) "ic_type_${iconType}_red" else "ic_type_${iconType}_gray"
        // getIdentifier returns 0 when no drawable has that name, which triggers the gray auto
        // fallback.
        var resource = appContext.resources.getIdentifier(iconColor, "drawable", appContext.packageName)
        resource = if (resource == 0) R.drawable.ic_type_auto_gray else resource
        return BitmapDescriptorFactory.fromBitmap(getCarIcon(appContext, resource))
    }

    private fun getCarIconColor(appContext: Context, timestamp: Int, speed: Int, ignition_status: Boolean, is_excess_speed: Boolean, vehicle_type: String): Int {
        val iconType = if (vehicle_type.isNotEmpty()) vehicle_type.lowercase(Locale.ROOT) else "auto"
        // Same name rule as getCarIconColorDescriptor; this overload returns the resource id so a
        // layout ImageView can use it.
        val iconColor = if (ignition_status && speed > 0) "ic_type_${iconType}_green" else if (ignition_status && speed == 0) "ic_type_${iconType}_red" else "ic_type_${iconType}_gray"
        var resource = appContext.resources.getIdentifier(iconColor, "drawable", appContext.packageName)
        resource = if (resource == 0) R.drawable.ic_type_auto_gray else resource
        return resource
    }

    fun getCarIconColor(appContext: Context, deviceData: DeviceData): BitmapDescriptor {
        return getCarIconColorDescriptor(
            appContext,
            deviceData.timestamp.toInt(),
            deviceData.speed.toDouble().toInt(),
            deviceData.ignition_status,
            deviceData.is_excess_speed,
            deviceData.vehicle_type
        )
    }

    /**
     * Same mapping as the DeviceData overload, using the fleet record's fields.
     */
    fun getCarIconColor(appContext: Context, fleetDevicesData: FleetDevicesData): BitmapDescriptor {
        return getCarIconColorDescriptor(
            appContext,
            fleetDevicesData.timestamp.toInt(),
            fleetDevicesData.speed.toDouble().toInt(),
            fleetDevicesData.ignition_status,
            fleetDevicesData.is_excess_speed,
            fleetDevicesData.vehicle_type
        )
    }

    /**
     * The returned name depends only on speed: any positive speed gives the moving marker, and
     * zero or negative gives marker_none.
     */
    fun getRouteImageDegreeSpeed(azimuth: Double, speed: Double): String {
        return if (speed > 0.0) "marker_0_32x32" else "marker_none_32x32"
    }

}
