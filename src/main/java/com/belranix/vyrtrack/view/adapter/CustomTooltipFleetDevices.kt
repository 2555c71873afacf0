/*
 * Gives map markers tagged with a FleetDevicesData an info window that shows only the device
 * description. getInfoWindow returns a complete view, so the null from getInfoContents is never
 * used.
 */
package com.belranix.vyrtrack.view.adapter

import android.app.Activity
import android.view.View

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.LayoutCustomTooltipBinding
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.util.Function

class CustomTooltipFleetDevices(private val appActivity: Activity) : GoogleMap.InfoWindowAdapter {

    val function: Function = Function()

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker): View {
        val view = appActivity.layoutInflater.inflate(R.layout.layout_custom_tooltip, null)
        val binding = LayoutCustomTooltipBinding.bind(view)
        // Markers shown with this adapter need a FleetDevicesData tag, since the cast throws
        // otherwise.
        val dataMarker = marker.tag as FleetDevicesData

        binding.tvCustomTooltipDevice.text = dataMarker.deviceDesc

        return view
    }
}
