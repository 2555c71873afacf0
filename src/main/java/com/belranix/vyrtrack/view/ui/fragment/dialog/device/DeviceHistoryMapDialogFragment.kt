/*
 * Shows a full-screen map dialog for one device, either at a single position passed in the
 * arguments or along a route fetched for a date range. onViewCreated reads the arguments and wires
 * the buttons, then requests the map, and onMapReady applies stored map preferences before it
 * either draws one marker or calls setupViewModel. In range mode each list emission clears and
 * redraws the point markers and a dashed polyline, and each loading emission arms a ten-second
 * CountDownTimer that fetches again while the stop toggle is on. Tapping a marker fills the footer
 * from the DeviceData kept in its tag, and the public parseOptionsValue applies map option changes
 * by name.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.device

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.DeviceHistoryMapDialogFragmentBinding
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.CustomTooltipDeviceData
import com.belranix.vyrtrack.view.ui.fragment.dialog.OptionsMapDialogFragment
import com.belranix.vyrtrack.viewmodel.DeviceHistoryMapDialogViewModel

import org.json.JSONObject

/**
 * Listens for camera idle so that the zoom the user leaves the map at is reused by every later
 * camera move.
 */
class DeviceHistoryMapDialogFragment : DialogFragment(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    private lateinit var viewBinding: DeviceHistoryMapDialogFragmentBinding
    private lateinit var appContext: Context
    private lateinit var function: Function
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var mMap: GoogleMap
    private lateinit var deviceData: DeviceData
    /**
     * Starts at a fixed fallback, is replaced by the passed device's position, and in loadMarkers
     * ends as the last loaded point, which is where the final camera move goes.
     */
    private lateinit var initialPosition: LatLng
    private lateinit var viewModel: DeviceHistoryMapDialogViewModel
    private lateinit var optionsMapDialogFragment: OptionsMapDialogFragment
    private lateinit var layoutSettingsMapView: View
    private lateinit var deviceId: String
    private lateinit var deviceDesc: String
    /**
     * dateStart and dateEnd are set only when no deviceData argument is given, so setupViewModel
     * must never run in single-point mode or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateStart: String
    private lateinit var dateEnd: String

    /**
     * Points in the order they were loaded, kept in step with arrayListMarker; the last entry of
     * each is the vehicle marker and its position.
     */
    private lateinit var arrayListLatLng: ArrayList<LatLng>
    private lateinit var arrayListMarker: ArrayList<Marker>
    /**
     * Null until the first route is drawn, and replaced by a new line on each redraw.
     */
    private var polyline: Polyline? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * True while automatic refresh is on; the stop button flips it and the timer's onFinish checks
     * it.
     */
    private var statusCountDownTimer  = true
    /**
     * Remembers whether the footer is open, so a refresh that returns a single point can reopen it
     * with fresh values.
     */
    private var statusShowFooter = false

    /**
     * Default zoom, overwritten by onCameraIdle and used by every animateCamera call.
     */
    private var zoomLevel = 16.0f

    companion object {
        const val TAG = "LOG - DeviceHistoryMapDialogFragment... "
        /**
         * Creates the fragment with no arguments, so the caller must add deviceId and deviceDesc
         * plus either deviceData or dateStart and dateEnd; otherwise the non-null casts in
         * onViewCreated throw.
         */
        fun newInstance() = DeviceHistoryMapDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen theme; onStart also stretches the window to match_parent.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding =
            DeviceHistoryMapDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appContext = view.context

        function = Function()
        viewModel = ViewModelProvider(this).get(DeviceHistoryMapDialogViewModel::class.java)
        // The cast to a non-null String throws if the key is missing or null.
        deviceId = arguments?.getSerializable("deviceId") as String
        deviceDesc = arguments?.getSerializable("deviceDesc") as String
        // Fixed fallback camera target, used only until a real position is known.
        initialPosition = LatLng(-12.0431800, -77.0282400)

        // The presence of deviceData selects single-point mode; without it the dates are required
        // and the route is fetched.
        if (arguments?.containsKey("deviceData") == true) {
            deviceData = arguments?.getSerializable("deviceData") as DeviceData
            initialPosition = LatLng(deviceData.latitude.toDouble(), deviceData.longitude.toDouble())
        } else {
            dateStart = arguments?.getSerializable("dateStart") as String
            dateEnd = arguments?.getSerializable("dateEnd") as String
        }

        layoutSettingsMapView = layoutInflater.inflate(R.layout.layout_settings_map_dialog, null)
        // Resource flags hide footer rows that this build does not show.
        if (!resources.getBoolean(R.bool.app_show_temperature)) {
            viewBinding.lyDeviceHistoryMapTemperature.visibility = View.GONE
        }
        if (!resources.getBoolean(R.bool.app_show_altitude)) {
            viewBinding.lyDeviceHistoryMapAltitude.visibility = View.GONE
        }
        if (!resources.getBoolean(R.bool.app_show_sim)) {
            viewBinding.lyDeviceHistoryMapSim.visibility = View.GONE
        }
        if (!resources.getBoolean(R.bool.app_show_battery)) {
            viewBinding.lyDeviceHistoryMapBattery.visibility = View.GONE
        }

        arrayListMarker = ArrayList()
        arrayListLatLng = ArrayList()

        // The toolbar title is either the stored user description or the device description,
        // depending on a resource flag.
        if (resources.getBoolean(R.bool.app_show_username_toolbar)) {
            viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = function.getSharedPreferences(appContext, "user_description")
        } else {
            viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = deviceDesc
        }
        viewBinding.toolbar.rlToolbarFragmentLayoutSearch.visibility =  View.GONE

        // The options dialog is built with this fragment and a name string.
        optionsMapDialogFragment = OptionsMapDialogFragment(this, "DeviceHistoryMapDialogFragment")

        viewBinding.toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
            dismiss()
        }
        viewBinding.rlDeviceHistoryMapSettings.setOnClickListener {
            showAlertSettings()
        }
        viewBinding.rlDeviceHistoryMapLocation.setOnClickListener {
            // last() throws on an empty list, and the list stays empty until points are loaded, so
            // this guard also keeps mMap from being used before onMapReady.
            if (arrayListLatLng.size > 0) {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        arrayListLatLng.last(),
                        zoomLevel
                    )
                )
            }
        }
        viewBinding.rlDeviceHistoryMapStop.setOnClickListener {
            // Flips refresh on or off; the circle's background shows the state, white for on and
            // gray for off.
            statusCountDownTimer = !statusCountDownTimer
            if (statusCountDownTimer) {
                viewBinding.lyDeviceHistoryMapStop.setBackgroundResource(R.drawable.bg_circle_white)
            } else {
                viewBinding.lyDeviceHistoryMapStop.setBackgroundResource(R.drawable.bg_circle_gray)
            }
            // Only a range refreshes: one-point mode has no dates for setupViewModel.
            if (!this::deviceData.isInitialized) startInterval()
        }

        viewBinding.viewDeviceHistoryMap.setOnClickListener {
            hideFooter()
        }

        // The map fragment comes from the layout, and getMapAsync calls onMapReady later, so mMap
        // is not set until then.
        mapFragment = childFragmentManager.findFragmentById(R.id.f_device_history_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setOnCameraIdleListener(this)
        mMap.setInfoWindowAdapter(CustomTooltipDeviceData(requireActivity()))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
        mMap.uiSettings.isZoomControlsEnabled = true
        mMap.uiSettings.isMapToolbarEnabled = true
        // Map type and traffic come from stored preferences, with normal type and no traffic as
        // defaults.
        mMap.mapType = function.getSharedPreferencesObj(appContext).getInt("KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_NORMAL)
        mMap.isTrafficEnabled = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_TRAFFIC", false)

        mMap.setOnMapClickListener {
            hideFooter()
        }

        // Returning false keeps the map's default marker behaviour, which centres on the marker
        // and opens the info window drawn by CustomTooltipDeviceData.
        mMap.setOnMarkerClickListener { marker ->
            setValues(marker)
            showFooter()
            false
        }

        // A passed deviceData means one fixed marker and no network fetch; otherwise the route is
        // requested.
        if (this::deviceData.isInitialized) {
            loadMarker()
            loadTypeVehicle(deviceData)
        } else {
            setupViewModel()
        }
    }

    private fun mapChangeType(mapTypeOption: Int){
        mMap.mapType = mapTypeOption
    }

    private fun mapChangeTraffic(statusOption: Boolean){
        mMap.isTrafficEnabled = statusOption
    }

    private fun toggleRouteLayer(statusOption: Boolean){
        // Before any route is drawn there is no line, and the toggle does nothing.
        if(polyline != null){
            polyline!!.isVisible = statusOption
        }
    }

    /**
     * The counter starts at 1 and must stay below the size, so the last marker, which is the
     * vehicle, keeps its visibility; with three markers only the first two change.
     */
    private fun toggleMarkersLayer(statusOption: Boolean){
        val markersOnMap: Int = arrayListMarker.size
        Log.d(TAG, "markersOnMap: $markersOnMap")
        var i = 1
        for (marker in arrayListMarker) {
            Log.d(TAG, "markersOnMap: i => $i")
            if ( i < markersOnMap) {
                marker.isVisible = statusOption
            }
            i++
        }
    }

    /**
     * Unknown names are ignored; the value must have the type each branch casts to, or a
     * ClassCastException follows.
     */
    fun parseOptionsValue(functionName: String, value: Any){
        when(functionName){
            "mapChangeType" -> mapChangeType(value as Int)
            "mapChangeTraffic" -> mapChangeTraffic(value as Boolean)
            "toggleRouteLayer" -> toggleRouteLayer(value as Boolean)
            "toggleMarkersLayer" -> toggleMarkersLayer(value as Boolean)
        }
    }

    /**
     * Sends the device and date range as JSON, shows the loader, and observes the three results;
     * registering the same observer objects again with the same owner on each refresh adds no
     * duplicates.
     */
    private fun setupViewModel(){
        val parameters = JSONObject()
        parameters.put("device", deviceId)
        parameters.put("date_start", dateStart)
        parameters.put("date_end", dateEnd)
        viewBinding.rlDeviceHistoryMapLoader.visibility = View.VISIBLE
        viewModel.getDevices(appContext, parameters)
        viewModel.listDevices.observe(viewLifecycleOwner, isDeviceObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    /**
     * Clears the old markers and line before drawing, so refreshes do not stack layers; an empty
     * response leaves the map empty and the vehicle icon unchanged.
     */
    private val isDeviceObserver = Observer<List<DeviceData>> { response ->
        clearMarkers()
        clearPolyline()
        loadMarkers(response)
        response.firstOrNull()?.let { loadTypeVehicle(it) }
    }

    /**
     * Hides the loader on any emission, whether the value is true or false, and schedules the next
     * refresh as the sibling map screens do.
     */
    private val isLoadingObserver = Observer<Boolean> {
        viewBinding.rlDeviceHistoryMapLoader.visibility = View.GONE
        startInterval()
    }

    /**
     * Every branch hides the loader, shows a toast and closes the dialog; the two known codes get
     * a fixed message and any other code is shown as its own text. No timer is started here.
     */
    private val isErrorObserver = Observer<String> { response ->
        when(response){
            "error_exception" -> {
                viewBinding.rlDeviceHistoryMapLoader.visibility = View.GONE
                Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG).show()
                dismiss()
            }
            "error_response" -> {
                viewBinding.rlDeviceHistoryMapLoader.visibility = View.GONE
                Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG).show()
                dismiss()
            }
            else -> {
                viewBinding.rlDeviceHistoryMapLoader.visibility = View.GONE
                Toast.makeText(appContext, response, Toast.LENGTH_LONG).show()
                dismiss()
            }
        }
    }

    private fun loadTypeVehicle(data: DeviceData){
        // Matching is case-insensitive, so "Moto" and "MOTO" both pick the moto icon, and unknown
        // types fall back to the generic car.
        when(data.vehicle_type.lowercase()){
            "moto" -> {
                viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(
                    ContextCompat.getDrawable(
                        appContext,
                        R.drawable.ic_type_vehicle_moto
                    )
                )
            }
            "camioneta" -> {
                viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(
                    ContextCompat.getDrawable(
                        appContext,
                        R.drawable.ic_type_vehicle_camioneta
                    )
                )
            }
            "furgon" -> {
                viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(
                    ContextCompat.getDrawable(
                        appContext,
                        R.drawable.ic_type_vehicle_furgon
                    )
                )
            }
            "camion" -> {
                viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(
                    ContextCompat.getDrawable(
                        appContext,
                        R.drawable.ic_type_vehicle_camion
                    )
                )
            }
            "cisterna" -> {
                viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(
                    ContextCompat.getDrawable(
                        appContext,
                        R.drawable.ic_type_vehicle_cisterna
                    )
                )
            }
            else -> {
                viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(
                    ContextCompat.getDrawable(
                        appContext,
                        R.drawable.ic_car
                    )
                )
            }
        }
    }

    /**
     * Draws one marker per point and records it with its position, then draws the route and moves
     * the camera to the last point; an empty list draws nothing and leaves the camera in place.
     */
    private fun loadMarkers(deviceData: List<DeviceData>){
        Log.d(TAG, "deviceData(total vehiculos) ${deviceData.size}")
        if (deviceData.isNotEmpty()) {
            var i = 0
            for (data in deviceData) {
                initialPosition = LatLng(data.latitude.toDouble(), data.longitude.toDouble())

                // The icon name is computed from heading and speed and looked up as a drawable of
                // this package.
                val resourceFileName = function.getRouteImageDegreeSpeed(data.heading.toDouble(), data.speed.toDouble())
                val resourceId = resources.getIdentifier(resourceFileName, "drawable", appContext.packageName)
                val icon = BitmapDescriptorFactory.fromResource(resourceId)

                var markerOptions =
                    MarkerOptions()
                        .position(initialPosition)
                        .icon(icon)
                        .anchor(0.5f, 0.5f)
                        .flat(true)

                // Route point markers follow the stored location preference; the vehicle marker
                // built below does not set visibility, so it stays visible.
                markerOptions.visible(function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_LOCATION", true))

                // Stopped points are not rotated; for example, speed "40" with heading "90"
                // rotates the icon 90 degrees, while speed "0" leaves it unrotated.
                if (data.speed.toDouble() > 0.0) {
                    markerOptions.rotation(data.heading.toFloat())
                }
                // The last point of the route is drawn with the vehicle icon on top
                if (i == deviceData.size - 1) {
                    val icon = function.getCarIconColor(appContext, data)
                    markerOptions =
                        MarkerOptions()
                            .position(initialPosition)
                            .icon(icon)
                            .rotation(data.heading.toFloat())
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .zIndex(1.0f)
                }

                // The tag carries the DeviceData that setValues reads when this marker is tapped.
                val marker = mMap.addMarker(markerOptions)
                marker!!.tag = data
                arrayListMarker.add(marker)
                arrayListLatLng.add(initialPosition)
                i++
            }

            // The line is built only after the loop, from every point collected in it.
            loadPolyline(arrayListLatLng)

            // One point with the footer open refreshes the footer values; with several points the
            // footer is closed.
            if (arrayListMarker.size == 1) {
                if (statusShowFooter) {
                    setValues(arrayListMarker.last())
                    showFooter()
                }
            } else {
                hideFooter()
            }
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
        }
    }

    /**
     * Single-point mode: the marker is always rotated and the footer opens at once. The marker is
     * not added to arrayListMarker, so the marker toggle and the location button do not touch it.
     */
    private fun loadMarker(){
        val latLng = LatLng(
            deviceData.latitude.toDouble(),
            deviceData.longitude.toDouble()
        )
        val icon = function.getCarIconColor(appContext, deviceData)
        val marker = mMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .rotation(deviceData.heading.toFloat())
                .icon(icon)
                .flat(true)
                .anchor(0.5f, 0.5f)
        )
        marker!!.tag = deviceData
        setValues(marker)
        showFooter()
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
    }

    private fun loadPolyline(latLngs: ArrayList<LatLng>){
        // Repeating dot, gap, dash and gap pattern; the line's visibility follows the stored route
        // preference, which defaults to shown.
        val pattern = listOf(
            Dot(), Gap(10f), Dash(20f), Gap(10f)
        )
        polyline = mMap.addPolyline(PolylineOptions()
            .clickable(false)
            .width(8f)
            .color(ContextCompat.getColor(appContext, R.color.polylineColor))
            .addAll(latLngs))
        polyline!!.pattern = pattern
        polyline!!.isVisible = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_ROUTE", true)
    }

    private fun showAlertSettings(){
        optionsMapDialogFragment.show(childFragmentManager, "OptionsDialog")
    }

    private fun showFooter() {
        statusShowFooter = true
        viewBinding.lyDeviceHistoryMapFooter.visibility = View.VISIBLE
        // The padding is applied after 250 ms so that the footer has been laid out and its height
        // is no longer zero; it keeps the map controls and camera centre above the footer.
        Handler().postDelayed({ mMap.setPadding(0, 0, 0, viewBinding.lyDeviceHistoryMapFooter.height) }, 250)
    }

    private fun hideFooter() {
        statusShowFooter = false
        viewBinding.lyDeviceHistoryMapFooter.visibility = View.GONE
        // Removing the padding gives the map its full height back.
        mMap.setPadding(0, 0, 0, 0)
    }

    private fun clearMarkers(){
        for (marker in arrayListMarker) {
            marker.remove()
        }
        arrayListMarker.clear()
    }

    private fun clearPolyline(){
        // Clearing the point list here is what lets loadMarkers start a fresh route, so this must
        // run before it.
        arrayListLatLng.clear()
        if(polyline != null){
            polyline!!.remove()
        }
    }

    private fun startInterval() {
        // Cancels any pending timer first, so at most one refresh is scheduled.
        stopInterval()
        // With both the duration and the interval at ten seconds, only onFinish does work, ten
        // seconds after start.
        countDownTimer = object : CountDownTimer(10000L, 10000L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Skips the fetch once the view is gone or refresh is paused.
                if (view != null && statusCountDownTimer) {
                    setupViewModel()
                }
            }
        }
        countDownTimer?.start()
    }

    private fun stopInterval() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    private fun setValues(marker: Marker) {
        // Reads the DeviceData tag set when the marker was added.
        val data = marker.tag as DeviceData
        val sendDateTime = data.timestamp_date + " " + data.timestamp_time
        val timeSpanDateTimeMillis: Long =
            function.getDateMillisFromDate("dd/MM/yyyyy HH:mm:ss", sendDateTime)
        val timeSpanDateTime =
            DateUtils.getRelativeTimeSpanString(timeSpanDateTimeMillis)
        // Values are joined with their units; for example, speed "45" with units "km/h" shows "45
        // km/h".
        val speed = data.speed + " " + data.speed_units
        val odometer = data.odometer + " " + data.odometer_units
        val altitude = data.altitude + " mts"

        viewBinding.tvDeviceHistoryMapDevice.text = deviceDesc
        viewBinding.tvDeviceHistoryMapDatetime.text = sendDateTime
        viewBinding.tvDeviceHistoryMapStatus.text = data.estado
        viewBinding.tvDeviceHistoryMapAddress.text = data.address
        viewBinding.tvDeviceHistoryMapSpeed.text = speed
        viewBinding.tvDeviceHistoryMapOdometer.text = odometer
        viewBinding.tvDeviceHistoryMapAltitude.text = altitude
        viewBinding.tvDeviceHistoryMapAntiquity.text = timeSpanDateTime
        viewBinding.tvDeviceHistoryMapBattery.text = data.battery
        viewBinding.tvDeviceHistoryMapSim.text = data.number
        viewBinding.tvDeviceHistoryMapTemperature.text = data.temperature_sensor + "° " + data.temperature_units
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCameraIdle() {
        // Keeps the current zoom for later camera moves such as the location button.
        zoomLevel = mMap.cameraPosition.zoom
        Log.d("TAG", "onCameraIdle: " + zoomLevel)
    }
}
