/*
 * Supplies the map's info window for markers tagged with a DeviceData, filling it with the
 * reading's date-time and status. Because getInfoWindow always returns a view, the map uses it as
 * the whole window and getInfoContents is not reached.
 */
package com.belranix.vyrtrack.view.adapter

import android.app.Activity
import android.view.View

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.LayoutCustomTooltipStatusDatetimeBinding
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.util.Function

class CustomTooltipDeviceData(private val appActivity: Activity) : GoogleMap.InfoWindowAdapter {

    val function: Function = Function()

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker): View {
        // Inflated with no parent, giving a fresh view each time a window is opened.
        val view = appActivity.layoutInflater.inflate(R.layout.layout_custom_tooltip_status_datetime, null)
        val binding = LayoutCustomTooltipStatusDatetimeBinding.bind(view)
        // The marker's tag must be a DeviceData; the cast throws if it is null or another type.
        val dataMarker = marker.tag as DeviceData
        val datetimeMarker:String = "${dataMarker.timestamp_date} ${dataMarker.timestamp_time}"

        binding.tvCustomTooltipDatetime.text = datetimeMarker
        binding.tvCustomTooltipStatus.text = dataMarker.estado

        return view
    }
}
