/*
 * Shows a full-screen map of one fleet's devices and reloads them every 10 seconds while
 * auto-refresh is on. onViewCreated reads the fleet arguments, wires the buttons and asks for the
 * map. onMapReady configures the map and calls setupViewModel, which requests the fleet's devices
 * and observes the view model's LiveData. The device observer redraws every marker; the loading
 * observer hides the loader and starts the timer whose finish calls setupViewModel again, forming
 * a repeating chain. Tapping a marker fills the footer from the marker's tag and stores that
 * device for the history and commands buttons.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.fleet

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.FleetsMapDialogFragmentBinding
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.CustomTooltipFleetDevices
import com.belranix.vyrtrack.view.ui.fragment.dialog.OptionsMapDialogFragment
import com.belranix.vyrtrack.viewmodel.FleetsMapDialogViewModel
import org.json.JSONObject

/**
 * Implements OnMapReadyCallback so getMapAsync delivers the map to onMapReady, and
 * OnCameraIdleListener so zoomLevel follows the user's zoom.
 */
class FleetsLocationMapDialogFragment : DialogFragment(), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener {

    private lateinit var viewModel: FleetsMapDialogViewModel
    private lateinit var viewBinding: FleetsMapDialogFragmentBinding
    private lateinit var appContext: Context
    private lateinit var fleetId: String
    private lateinit var fleetDesc: String
    private lateinit var initialPosition: LatLng
    private lateinit var mMap: GoogleMap
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var arrayListMarker: ArrayList<Marker>
    private lateinit var function: Function
    private lateinit var sharedPref: SharedPreferences

    /**
     * True while auto-refresh is on; the stop button flips it and the timer's onFinish checks it
     * before reloading.
     */
    private var statusCountDownTimer = true

    /**
     * Starting zoom for the first camera move; onCameraIdle keeps it current, but only onMapReady
     * reads it.
     */
    private var zoomLevel = 10f
    /**
     * Set only by setValues from a tapped marker; the history and commands buttons read it, so a
     * marker must have been tapped before they are used.
     */
    private lateinit var fleetDevicesData: FleetDevicesData
    /**
     * Tracks whether the footer is open, so a refresh with a single device can refresh the open
     * footer with new data.
     */
    private var statusShowFooter = false
    /**
     * Lets the camera fit the markers only on the first non-empty load, so later refreshes keep
     * the user's view.
     */
    private var firstLoad = true
    private lateinit var optionsMapDialogFragment: OptionsMapDialogFragment
    private lateinit var layoutSettingsMapView: View

    companion object {
        const val TAG = "LOG - FleetsLocationMapDialogFragment... "

        fun newInstance(): FleetsLocationMapDialogFragment =
            FleetsLocationMapDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen style; onStart also stretches the window to match the parent.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FleetsMapDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appContext = view.context
        function = Function()
        sharedPref = appContext.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE)
        viewModel = ViewModelProvider(this).get(FleetsMapDialogViewModel::class.java)
        // Both arguments are cast to non-null String, so the caller must supply "fleetId" and
        // "fleetDesc" or the cast throws.
        fleetId = arguments?.getSerializable("fleetId") as String
        fleetDesc = arguments?.getSerializable("fleetDesc") as String
        arrayListMarker = ArrayList()
        // Fixed point the camera shows before any device data arrives.
        initialPosition = LatLng(-12.043180, -77.028240)
        layoutSettingsMapView =
            layoutInflater.inflate(R.layout.layout_settings_map_dialog, null)

        //Ocultamos icono para el layout toolbar fragment
        if (resources.getBoolean(R.bool.app_show_username_toolbar)) {
            // A bool resource chooses between the stored user description and the fleet
            // description as the title.
            viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text =
                function.getSharedPreferences(appContext, "user_description")
        } else {
            viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = fleetDesc
        }
        viewBinding.toolbar.rlToolbarFragmentLayoutSearch.visibility = View.GONE
        // Created once here and reused every time the settings button opens it.
        optionsMapDialogFragment =
            OptionsMapDialogFragment(this, "FleetsLocationMapDialogFragment")
        //Mostrar u ocultar iconos informativos segun configuracion
        if (!resources.getBoolean(R.bool.app_show_temperature)) {
            viewBinding.lyDevicesFleetsMapTemperature.visibility = View.GONE
        }
        if (!resources.getBoolean(R.bool.app_show_altitude)) {
            viewBinding.lyDevicesFleetsMapAltitude.visibility = View.GONE
        }
        if (!resources.getBoolean(R.bool.app_show_sim)) {
            viewBinding.lyDevicesFleetsMapSim.visibility = View.GONE
        }
        if (!resources.getBoolean(R.bool.app_show_battery)) {
            viewBinding.lyDevicesFleetsMapBattery.visibility = View.GONE
        }
        viewBinding.toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
            dismiss()
        }
        viewBinding.rlDevicesFleetsMapSettings.setOnClickListener {
            showAlertSettings()
        }
        viewBinding.rlDevicesFleetsMapStop.setOnClickListener {
            // Toggles auto-refresh and restarts the timer either way. While paused the timer still
            // finishes but skips the reload, so no new load and no new timer follow; resuming
            // restarts the chain here.
            statusCountDownTimer = !statusCountDownTimer
            if (statusCountDownTimer) {
                viewBinding.lyDevicesFleetsMapStop.setBackgroundResource(R.drawable.bg_circle_white)
            } else {
                viewBinding.lyDevicesFleetsMapStop.setBackgroundResource(R.drawable.bg_circle_gray)
            }
            startInterval()
        }

        //Historial
        viewBinding.rlFleetsMapHistory.setOnClickListener {
            // Uses the device from the last tapped marker.
            val bundle = bundleOf(
                "deviceId" to fleetDevicesData.deviceId,
                "deviceDesc" to fleetDevicesData.deviceDesc
            )
            findNavController().navigate(R.id.navigation_device_history, bundle)
        }

        //Comandos
        viewBinding.rlFleetsMapCommands.setOnClickListener {
            val bundle = bundleOf(
                "deviceId" to fleetDevicesData.deviceId,
                "deviceDesc" to fleetDevicesData.deviceDesc
            )
            findNavController().navigate(R.id.navigation_commands, bundle)
        }

        viewBinding.viewFleetsMap.setOnClickListener {
            hideFooter()
        }
        // The map is a child fragment of this dialog's layout; getMapAsync calls onMapReady once
        // the map is available.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.f_fleets_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setOnCameraIdleListener(this)
        mMap.setInfoWindowAdapter(CustomTooltipFleetDevices(requireActivity()))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
        mMap.uiSettings.isZoomControlsEnabled = true
        mMap.uiSettings.isMapToolbarEnabled = true
        // Map type and traffic come from stored map options, defaulting to a normal map with
        // traffic off.
        mMap.mapType = function.getSharedPreferencesObj(appContext).getInt("KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_NORMAL)
        mMap.isTrafficEnabled =
            function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_TRAFFIC", false)
        mMap.setOnMapClickListener {
            hideFooter()
        }
        // Returning false keeps the map's default marker behaviour, so the camera centres on the
        // marker and its info window opens through CustomTooltipFleetDevices.
        mMap.setOnMarkerClickListener { marker ->
            setValues(marker)
            showFooter()
            false
        }
        // Data is requested only now, because drawing markers needs mMap.
        setupViewModel()
    }

    private fun mapChangeType(typeMap: Int) {
        mMap.mapType = typeMap
    }

    private fun mapChangeTraffic(enabled: Boolean) {
        mMap.isTrafficEnabled = enabled
    }

    private fun toggleMarkersLayer(enabled: Boolean) {

    }
    private fun toggleRouteLayer(enabled: Boolean) {

    }

    /**
     * Applies a named option change; the value is cast to Int for the map type and to Boolean for
     * the others, a value of the wrong type throws ClassCastException, and unknown names are
     * ignored.
     */
    fun parseOptionsValue(functionName: String, value: Any) {
        when (functionName) {
            "mapChangeType" -> mapChangeType(value as Int)
            "mapChangeTraffic" -> mapChangeTraffic(value as Boolean)
            "toggleRouteLayer" -> toggleRouteLayer(value as Boolean)
            "toggleMarkersLayer" -> toggleMarkersLayer(value as Boolean)
        }
    }

    /**
     * Runs after the map is ready and again on each timer finish. The same observer instances are
     * passed each time, so LiveData does not register them twice for this owner.
     */
    private fun setupViewModel() {
        // Request body carries the fleet id and format "1".
        val json = JSONObject()
        json.put("fleet", fleetId)
        json.put("format", "1")
        viewBinding.rlFleetsMapLoader.visibility = View.VISIBLE
        viewModel.getFleets(appContext, json)
        viewModel.listFleetDevices.observe(viewLifecycleOwner, isDeviceObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    /**
     * Each emission removes all current markers and draws the new list from scratch.
     */
    private val isDeviceObserver = Observer<List<FleetDevicesData>> { response ->
        clearMarkers()
        loadMarkers(response)
    }

    /**
     * Any value, true or false, hides the loader and restarts the 10-second timer, which keeps the
     * refresh chain going.
     */
    private val isLoadingObserver = Observer<Boolean> { response ->
        viewBinding.rlFleetsMapLoader.visibility = View.GONE
        startInterval()
    }

    /**
     * Every error hides the loader, shows a toast and closes the dialog; the two known codes show
     * a generic message and any other string is shown as-is.
     */
    private val isErrorObserver = Observer<String> { response ->
        if (response == "error_exception") {
            viewBinding.rlFleetsMapLoader.visibility = View.GONE
            Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG)
                .show()
            dismiss()
        } else if (response == "error_response") {
            viewBinding.rlFleetsMapLoader.visibility = View.GONE
            Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG)
                .show()
            dismiss()
        } else {
            viewBinding.rlFleetsMapLoader.visibility = View.GONE
            Toast.makeText(appContext, response, Toast.LENGTH_LONG)
                .show()
            dismiss()
        }
    }

    /**
     * Draws one marker per device and fits the camera on the first load. Numeric fields arrive as
     * strings: speed "45.7" becomes 45.7 and then 45, and a non-numeric value throws
     * NumberFormatException. An empty list adds nothing and skips the footer and camera handling.
     */
    private fun loadMarkers(fleetDevicesData: List<FleetDevicesData>) {
        val builder = LatLngBounds.builder()
        // Label and event flags from the LOGIN_DATA preferences decide what the generated marker
        // icon includes.
        val settingEnableLabel: Boolean = sharedPref.getBoolean("settingLabel", false)
        val settingEnableEvent: Boolean = sharedPref.getBoolean("settingEvent", false)
        if (fleetDevicesData.isNotEmpty()) {
            for (deviceData in fleetDevicesData) {
                val latLng =
                    LatLng(deviceData.latitude.toDouble(), deviceData.longitude.toDouble())
                val markerName = deviceData.deviceDesc
                val markerStatus = deviceData.estado
                val markerSpeed = deviceData.speed.toDouble().toInt()
                val markerAngle = deviceData.heading.toFloat()
                val markerImage = BitmapDescriptorFactory.fromBitmap(
                    function.createBitmapFromLayoutWithTextDeviceEvent(
                        markerName,
                        markerStatus,
                        activity,
                        appContext,
                        deviceData.timestamp.toInt(),
                        markerSpeed,
                        deviceData.ignition_status,
                        deviceData.is_excess_speed,
                        markerAngle,
                        settingEnableLabel,
                        settingEnableEvent,
                        deviceData.vehicle_type
                    )
                )
                // flat(true) lays the icon on the map surface, and the centre anchor puts the
                // icon's middle on the coordinate; the non-null assertion expects addMarker to
                // return a marker.
                val marker = mMap.addMarker(
                    MarkerOptions().position(latLng).icon(markerImage).flat(true)
                        .anchor(0.5f, 0.5f)
                )!!
                // The tag carries the device so a marker tap can recover it in setValues.
                marker.tag = deviceData
                builder.include(latLng)
                // Kept so clearMarkers can remove exactly these markers on the next refresh.
                arrayListMarker.add(marker)
            }

            // With one device an open footer is refreshed with that device's new data; with two or
            // more the footer closes, because the stored device may no longer match a marker.
            if (arrayListMarker.size == 1) {
                if (statusShowFooter) {
                    setValues(arrayListMarker.last())
                    showFooter()
                }
            } else {
                hideFooter()
            }
            if (firstLoad) {
                moveCameraPosition(bounds = builder)
                firstLoad = false
            }
        }
    }

    private fun showAlertSettings() {
        optionsMapDialogFragment.show(childFragmentManager, "OptionsDialog")
    }

    /**
     * Needed before each redraw, since loadMarkers only adds markers and repeated refreshes would
     * otherwise stack duplicates.
     */
    private fun clearMarkers() {
        for (marker: Marker in arrayListMarker) {
            marker.remove()
        }
        arrayListMarker.clear()
    }

    private fun showFooter() {
        statusShowFooter = true
        viewBinding.lyFleetsMapFooter.visibility = View.VISIBLE
        // The footer's height is only known after it is laid out once it becomes visible, so the
        // bottom map padding is applied 250 ms later to keep the map controls above the footer.
        Handler().postDelayed({
            mMap.setPadding(0, 0, 0, viewBinding.lyFleetsMapFooter.height)
        }, 250)
    }

    private fun hideFooter() {
        statusShowFooter = false
        viewBinding.lyFleetsMapFooter.visibility = View.GONE
        // Resets the padding so the map again uses the full height.
        mMap.setPadding(0, 0, 0, 0)
    }

    private fun startInterval() {
        // Cancelling first leaves at most one pending timer, even when this is called by both the
        // stop button and the loading observer.
        stopInterval()
        countDownTimer = object :
            CountDownTimer(10000L, 10000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Skips the reload once the fragment's view is gone or auto-refresh is paused.
                if (view != null && statusCountDownTimer) {
                    setupViewModel()
                }
            }
        }.start()
    }

    private fun stopInterval() {
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
    }

    /**
     * Passing explicit screen width and height lets the bounds update run without waiting for map
     * layout. The padding is a quarter of the width: on a 1080 px wide screen the markers keep 270
     * px clear of each edge.
     */
    private fun moveCameraPosition(bounds: LatLngBounds.Builder) {
        val b = bounds.build()
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        mMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                b,
                width,
                height,
                (width * 0.25).toInt()
            )
        )
    }

    /**
     * Fills the footer from the device in the marker's tag; every marker from loadMarkers carries
     * one, so the cast holds for them.
     */
    @SuppressLint("SetTextI18n")
    private fun setValues(marker: Marker) {
        //Obtenemos informacion
        fleetDevicesData = marker.tag as FleetDevicesData
        loadTypeVehicle(fleetDevicesData)
        //Procesamos informacion
        val timestampDateTime = fleetDevicesData.timestamp_date + " " + fleetDevicesData.timestamp_time
        val relativeTime = DateUtils.getRelativeTimeSpanString(
            function.getDateMillisFromDate(
                "dd/MM/yyyyy HH:mm:ss",
                timestampDateTime
            )
        )
        // Values are joined with their units, for example "45" and "km/h" give "45 km/h"; altitude
        // always uses the " mts" suffix.
        val speed = fleetDevicesData.speed + " " + fleetDevicesData.speed_units
        val odometer = fleetDevicesData.odometer + " " + fleetDevicesData.odometer_units
        val altitude = fleetDevicesData.altitude + " mts"
        //Cargamos informacion
        viewBinding.tvDevicesFleetsMapDevice.text = fleetDevicesData.deviceDesc
        viewBinding.tvDevicesFleetsMapDatetime.text = timestampDateTime
        viewBinding.tvDevicesFleetsMapStatus.text = fleetDevicesData.estado
        viewBinding.tvDevicesFleetsMapAddress.text = fleetDevicesData.address
        viewBinding.tvDevicesFleetsMapSpeed.text = speed
        viewBinding.tvDevicesFleetsMapOdometer.text = odometer
        viewBinding.tvDevicesFleetsMapAltitude.text = altitude
        // The age text comes directly from the device's "relative" field.
        viewBinding.tvDevicesFleetsMapAntiquity.text = fleetDevicesData.relative
        viewBinding.tvDevicesFleetsMapBattery.text = fleetDevicesData.battery
        viewBinding.tvDevicesFleetsMapSim.text = fleetDevicesData.number
        // Combines the sensor value with a degree sign and the temperature units.
        viewBinding.tvDevicesFleetsMapTemperature.text =
            fleetDevicesData.temperature_sensor + "° " + fleetDevicesData.temperature_units
    }

    /**
     * Matches the vehicle type in lowercase, so "Moto" and "MOTO" both get the moto icon; any
     * unrecognised type falls back to the car icon.
     */
    private fun loadTypeVehicle(fleetDevicesData: FleetDevicesData) {
        when (fleetDevicesData.vehicle_type.lowercase()) {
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
     * Remembers the current zoom each time the camera stops moving.
     */
    override fun onCameraIdle() {
        zoomLevel = mMap.cameraPosition.zoom
    }

    /**
     * Resizing the window here works because the dialog window exists by onStart; it makes the
     * dialog fill the screen.
     */
    override fun onStart() {
        super.onStart()

        //Maximiza Dialog al tamaño completo
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
