/*
 * Shows one device's recent positions in a full-screen map dialog and reloads them every ten
 * seconds while polling is on. onViewCreated reads the device arguments, wires the buttons and
 * asks for the map. onMapReady then configures the map, fills the request params and calls
 * setupViewModel, so no data is requested before mMap exists. The view model's device list is
 * drawn as one marker per position plus a dotted route polyline, and the last position becomes the
 * labelled current marker whose data fills the footer. Each loading event restarts a ten-second
 * timer whose finish calls setupViewModel again, and any error code closes the dialog.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.device

import android.content.Context
import android.content.SharedPreferences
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
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.DeviceLocationMapDialogFragmentBinding
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.CustomTooltipDeviceData
import com.belranix.vyrtrack.view.ui.fragment.dialog.OptionsMapDialogFragment
import com.belranix.vyrtrack.viewmodel.DeviceLocationMapDialogViewModel
import org.json.JSONObject
import java.util.Locale

class DeviceLocationMapDialogFragment : DialogFragment(), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener {

    private lateinit var viewBinding: DeviceLocationMapDialogFragmentBinding

    private lateinit var viewModel: DeviceLocationMapDialogViewModel
    private lateinit var layoutSettingsMapView: View
    private lateinit var optionsMapDialogFragment: OptionsMapDialogFragment
    private lateinit var appContext: Context
    private lateinit var sharedPref: SharedPreferences
    private lateinit var function: Function

    private lateinit var mMap: GoogleMap
    private lateinit var mapFragment: SupportMapFragment

    /**
     * Request body for getDevices. It is filled with the device and an optional limit in
     * onMapReady, then sent unchanged on every poll.
     */
    private lateinit var params: JSONObject
    private var countDownTimer: CountDownTimer? = null
    /**
     * Polling switch flipped by the stop button. When false the timer still runs out, but its
     * finish skips the reload.
     */
    internal var statusCountDownTimer: Boolean = true
    private var statusShowFooter = false
    /**
     * Lets the footer open by itself only after the first non-empty load; later reloads just
     * refresh its texts through setValues.
     */
    private var firstLoadForFooter = true

    private var filterStartDate = ""
    private var filterEndDate = ""

    private lateinit var deviceId: String
    private lateinit var deviceDesc: String
    /**
     * Starts at a fixed coordinate, then holds the newest loaded position. The location button and
     * each reload center the camera on it.
     */
    private lateinit var initialPosition: LatLng
    /**
     * Overwritten with the camera zoom whenever the camera goes idle, so recentering keeps the
     * zoom the user last chose.
     */
    private var zoomLevel = 13f
    /**
     * Markers and their coordinates in the order of the data list. Both lists are emptied before
     * each redraw.
     */
    private lateinit var arrayListMarker: ArrayList<Marker>
    private lateinit var arrayListLatLng: ArrayList<LatLng>
    private var polyline: Polyline? = null

    /**
     * Counts isLoading emissions. The full-screen loader is shown only while this is zero, so
     * later polls refresh without it.
     */
    private var loadingCount = 0

    companion object {
        const val TAG = "LOG - DeviceLocationMapDialogFragment... "

        fun newInstance(): DeviceLocationMapDialogFragment {
            return DeviceLocationMapDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This full-screen style and the MATCH_PARENT layout set in onStart together make the
        // dialog cover the screen.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DeviceLocationMapDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context

        sharedPref =
            appContext.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE)
        function = Function()
        params = JSONObject()
        viewModel = ViewModelProvider(this).get(DeviceLocationMapDialogViewModel::class.java)

        // Both arguments must be present and be strings; a missing one makes the cast throw while
        // the view is being set up.
        deviceId = arguments?.getSerializable("deviceId") as String
        deviceDesc = arguments?.getSerializable("deviceDesc") as String

        initialPosition = LatLng(-12.04318, -77.02824)
        layoutSettingsMapView = layoutInflater.inflate(R.layout.layout_settings_map_dialog, null)

        arrayListMarker = ArrayList<Marker>()
        arrayListLatLng = ArrayList<LatLng>()

        // The toolbar shows either the stored user description or the device description, chosen
        // by a resource flag.
        if (resources.getBoolean(R.bool.app_show_username_toolbar)) {
            viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text =
                function.getSharedPreferences(appContext, "user_description")
        } else {
            viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = deviceDesc
        }

        viewBinding.toolbar.rlToolbarFragmentLayoutSearch.visibility = View.GONE

        // Each optional footer row is removed when its resource flag is false.
        if (!resources.getBoolean(R.bool.app_show_temperature)) viewBinding.lyDeviceLocationTemperature.visibility =
            View.GONE
        if (!resources.getBoolean(R.bool.app_show_altitude)) viewBinding.lyDeviceLocationAltitude.visibility =
            View.GONE
        if (!resources.getBoolean(R.bool.app_show_sim)) viewBinding.lyDeviceLocationSim.visibility =
            View.GONE
        if (!resources.getBoolean(R.bool.app_show_battery)) viewBinding.lyDeviceLocationBattery.visibility =
            View.GONE

        optionsMapDialogFragment = OptionsMapDialogFragment(this, "DeviceLocationMapDialogFragment")

        viewBinding.toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
            dismiss()
        }

        viewBinding.rlDeviceLocationMapLocation.setOnClickListener {
            // Recenters on the latest position, using the zoom the camera last settled on rather
            // than the default 13.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
        }

        viewBinding.rlDeviceLocationMapSettings.setOnClickListener {
            showAlertSettings()
        }

        viewBinding.viewDeviceLocationMap.setOnClickListener {
            hideFooter()
        }

        viewBinding.rlDeviceLocationMapStop.setOnClickListener {
            // White background means polling is active and gray means paused. startInterval runs
            // either way, so resuming waits ten seconds before the next fetch.
            statusCountDownTimer = !statusCountDownTimer
            if (statusCountDownTimer) {
                viewBinding.lyDeviceLocationMapStop.setBackgroundResource(R.drawable.bg_circle_white)
            } else {
                viewBinding.lyDeviceLocationMapStop.setBackgroundResource(R.drawable.bg_circle_gray)
            }
            startInterval()
        }

        viewBinding.rlDeviceLocationMapCommands.setOnClickListener {
            // The commands and share-location screens receive the same device id and description
            // this dialog was opened with.
            val bundle = bundleOf("deviceId" to deviceId, "deviceDesc" to deviceDesc)
            findNavController().navigate(R.id.navigation_commands, bundle)
        }

        viewBinding.rlDeviceLocationMapShareLocation.setOnClickListener {
            val bundle = bundleOf("deviceId" to deviceId, "deviceDesc" to deviceDesc)
            findNavController().navigate(R.id.navigation_share_location, bundle)
        }

        // getMapAsync calls onMapReady later, and all data loading starts from there because
        // loadMarker needs mMap.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.f_device_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun initializeDate() {
        // The range runs from midnight of the current date up to the current date-time.
        filterStartDate = function.getDate() + " 00:00:00"
        filterEndDate = function.getDateTime()
    }

    private fun initializeParamsForService() {
        params.put("device", deviceId)

        // The limit is sent only when its resource flag is on; otherwise the request carries the
        // device alone.
        if (resources.getBoolean(R.bool.map_status_limit_vehicle)) {
            val limit = resources.getInteger(R.integer.map_limit_vehicle)
            params.put("limit", limit)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setOnCameraIdleListener(this)
        mMap.setInfoWindowAdapter(CustomTooltipDeviceData(requireActivity()))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))

        mMap.uiSettings.isZoomControlsEnabled = true
        mMap.uiSettings.isMapToolbarEnabled = true
        // Map type and traffic are restored from stored options, defaulting to a normal map
        // without traffic.
        mMap.mapType = function.getSharedPreferencesObj(appContext).getInt("KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_NORMAL)
        mMap.isTrafficEnabled = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_TRAFFIC", false)

        mMap.setOnMapClickListener {
            hideFooter()
        }

        mMap.setOnMarkerClickListener(GoogleMap.OnMarkerClickListener { marker ->
            setValues(marker)
            showFooter()
            // Returning false keeps the map's default marker behavior, such as the info window,
            // after the footer is filled from the tapped marker.
            return@OnMarkerClickListener false
        })

        // The params must be filled before setupViewModel sends them. Doing this after mMap is
        // assigned means the first response always has a map to draw on.
        initializeDate()
        initializeParamsForService()
        setupViewModel()
    }

    private fun mapChangeType(mapType: Int) {
        mMap.mapType = mapType
    }

    private fun mapChangeTraffic(enabled: Boolean) {
        mMap.isTrafficEnabled = enabled
    }

    private fun toggleRouteLayer(enabled: Boolean) {
        polyline?.isVisible = enabled
    }

    private fun toggleMarkersLayer(enabled: Boolean) {
        // Counting starts at 1 and only toggles while i is below the size, so the last marker (the
        // labelled current position) is never hidden. With 3 markers, i = 1 and 2 change and i = 3
        // is left as is. An empty list does nothing.
        Log.d(TAG, "markersOnMap: ${arrayListMarker.size}")
        var i = 1
        for (marker in arrayListMarker) {
            Log.d(TAG, "markersOnMap: i => $i")
            if (i < arrayListMarker.size) {
                marker.isVisible = enabled
            }
            i++
        }
    }

    /**
     * Routes an option name to its map setter. The value must have the type that setter casts to,
     * or a ClassCastException is thrown; unknown names are ignored.
     */
    fun parseOptionsValue(functionName: String, value: Any) {
        when (functionName) {
            "mapChangeType" -> mapChangeType(value as Int)
            "mapChangeTraffic" -> mapChangeTraffic(value as Boolean)
            "toggleRouteLayer" -> toggleRouteLayer(value as Boolean)
            "toggleMarkersLayer" -> toggleMarkersLayer(value as Boolean)
        }
    }


    internal fun setupViewModel() {
        // After the first loading event the loader stays hidden, so polls do not flash it.
        if (loadingCount == 0) {
            viewBinding.rlDeviceLocationMapLoader.visibility = View.VISIBLE
        }
        viewModel.getDevices(appContext, params)
        // Observers are attached again on every poll. LiveData ignores a repeat observe of the
        // same observer instance with the same owner, so callbacks do not pile up.
        viewModel.listDevices.observe(viewLifecycleOwner, isDeviceObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    private fun showAlertSettings() {
        optionsMapDialogFragment.show(childFragmentManager, "OptionsDialog")
    }

    private val isDeviceObserver = Observer<List<DeviceData>> { response ->
        clearMarker()
        clearPolyline()
        loadMarker(response)
        response.firstOrNull()?.let { loadTypeVehicle(it) }
    }

    private fun loadTypeVehicle(deviceData: DeviceData) {
        // Lowercasing with Locale.ROOT keeps matching independent of the device language. Unknown
        // or empty types fall back to the generic car icon.
        when (deviceData.vehicle_type.lowercase(Locale.ROOT)) {
            "cisterna" -> viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_cisterna))
            "camion" -> viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_camion))
            "furgon" -> viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_furgon))
            "camioneta" -> viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_camioneta))
            "moto" -> viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_moto))
            else -> viewBinding.includeImageviewCar.ivItemTypeCar.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_car))
        }
    }

    private val isLoadingObserver = Observer<Boolean> {
        // Fires on every isLoading value, true or false. startInterval cancels any pending timer
        // first, so several emissions just restart one ten-second wait.
        viewBinding.rlDeviceLocationMapLoader.visibility = View.GONE
        loadingCount++
        startInterval()
    }

    private val isErrorObserver = Observer<String> { response ->
        if (response == "error_exception") {
            viewBinding.rlDeviceLocationMapLoader.visibility = View.GONE
            Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG).show()
            dismiss()
        } else if (response == "error_response") {
            viewBinding.rlDeviceLocationMapLoader.visibility = View.GONE
            Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG).show()
            dismiss()
        } else {
            viewBinding.rlDeviceLocationMapLoader.visibility = View.GONE
            Toast.makeText(appContext, response, Toast.LENGTH_LONG).show()
            dismiss()
        }
    }

    private fun loadMarker(deviceData: List<DeviceData>) {
        // Label and event display for the current-position marker come from the login preferences,
        // both off by default.
        val showDeviceLabel = sharedPref.getBoolean("settingLabel", false)
        val showDeviceEvent = sharedPref.getBoolean("settingEvent", false)
        var markerOptions: MarkerOptions
        var marker: Marker

        if (deviceData.isNotEmpty()) {
            for ((i, data) in deviceData.withIndex()) {
                // Picks a drawable name from heading and speed, then resolves it by name at
                // runtime to build the icon.
                val routeImage = function.getRouteImageDegreeSpeed(data.heading.toDouble(), data.speed.toDouble())
                initialPosition = LatLng(data.latitude.toDouble(), data.longitude.toDouble())

                markerOptions = (MarkerOptions()
                    .position(initialPosition)
                    .icon(BitmapDescriptorFactory.fromResource(resources.getIdentifier(routeImage, "drawable", appContext.packageName)))
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .visible(function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_LOCATION", true)))

                // Rotation follows the heading only while moving, so a point with speed 0 keeps
                // its icon unrotated.
                if (data.speed.toDouble() > 0) markerOptions.rotation(data.heading.toFloat())

                // The last entry is the current position. Its options are rebuilt as a custom
                // bitmap with zIndex 1 so it draws above the other markers, and it drops the
                // rotation and KEY_MAP_OPT_LOCATION visibility set above.
                if (i == deviceData.size - 1) {
                    markerOptions = MarkerOptions().position(initialPosition)
                        .icon(BitmapDescriptorFactory.fromBitmap(
                            function.createBitmapFromLayoutWithTextDeviceEvent(
                                deviceDesc, data.estado, activity, appContext,
                                data.timestamp.toInt(), data.speed.toDouble().toInt(), data.ignition_status,
                                data.is_excess_speed, data.heading.toFloat(), showDeviceLabel, showDeviceEvent, data.vehicle_type
                            )
                        ))
                        .flat(true)
                        .anchor(0.5f, 0.5f)
                        .zIndex(1.0f)

                    initialPosition = LatLng(data.latitude.toDouble(), data.longitude.toDouble())

                    // The tag carries the DeviceData that setValues casts back when the marker is
                    // tapped.
                    marker = mMap.addMarker(markerOptions)!!
                    marker.tag = data
                    arrayListMarker.add(marker)
                    arrayListLatLng.add(initialPosition)
                    // Refreshes the footer texts from the newest point on every load, even while
                    // the footer is hidden.
                    setValues(marker)
                } else {
                    marker = mMap.addMarker(markerOptions)!!
                    marker.tag = data
                    arrayListMarker.add(marker)
                    arrayListLatLng.add(initialPosition)
                }
            }
            // The route joins all points in data order. The camera then moves to the last point,
            // the value initialPosition holds after the loop.
            loadPolyline(arrayListLatLng)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
            if (firstLoadForFooter) {
                showFooter()
                firstLoadForFooter = false
            }
        }
    }

    private fun loadPolyline(arrayListLatlng: ArrayList<LatLng>) {
        // Stroke pattern: dot, gap, dash, gap.
        val pattern: List<PatternItem> = listOf(Dot(), Gap(10F), Dash(20F), Gap(10F))
        // Add a polyline to the map.
        polyline = mMap.addPolyline(
            PolylineOptions().clickable(false).width(8f).color(ContextCompat.getColor(appContext, R.color.polylineColor)).addAll(arrayListLatlng)
        )
        // Style the polyline.
        polyline?.pattern = pattern
        // Route visibility comes from the stored option and defaults to shown.
        polyline?.isVisible = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_ROUTE", true)
    }

    private fun showFooter() {
        statusShowFooter = true
        viewBinding.lyDeviceLocationMapFooter.visibility = View.VISIBLE
        // The footer has just been made visible and may not be measured yet, so its height is read
        // 250 ms later. That height pads the map's bottom edge to keep controls above the footer.
        Handler().postDelayed({
            mMap.setPadding(0, 0, 0, viewBinding.lyDeviceLocationMapFooter.height)
        }, 250)
    }

    private fun hideFooter() {
        statusShowFooter = false
        viewBinding.lyDeviceLocationMapFooter.visibility = View.GONE
        // Removing the padding gives the map its full height back once the footer is gone.
        mMap.setPadding(0, 0, 0, 0)
    }

    private fun clearMarker() {
        // Markers must be removed from the map before the list is cleared, or they would stay
        // drawn with no reference left to remove them.
        for (marker in arrayListMarker) {
            marker.remove()
        }
        arrayListMarker.clear()
    }

    private fun clearPolyline() {
        arrayListLatLng.clear()
        polyline?.remove()
    }

    private fun startInterval() {
        stopInterval()

        countDownTimer =
            object : CountDownTimer(10000L, 10000L) {
                override fun onFinish() {
                    // view is null once the view is destroyed. The check keeps setupViewModel from
                    // touching viewLifecycleOwner and the bindings after that.
                    if (view != null && statusCountDownTimer) {
                        setupViewModel()
                    }
                }

                override fun onTick(millisUntilFinished: Long) {}
            }.start()
    }

    private fun stopInterval() {
        countDownTimer?.cancel()
    }

    private fun setValues(marker: Marker) {
        // Every marker made in loadMarker carries a DeviceData tag, which this cast relies on.
        val deviceData = marker.tag as DeviceData
        val datetime = (deviceData.timestamp_date + " " + deviceData.timestamp_time)
        // The parsed timestamp is shown relative to the current time, as the antiquity text.
        val timeAgo = DateUtils.getRelativeTimeSpanString(
            function.getDateMillisFromDate("dd/MM/yyyyy HH:mm:ss", datetime)
        )
        val speed = deviceData.speed + " " + deviceData.speed_units
        val odometer = deviceData.odometer + " " + deviceData.odometer_units
        val altitude = deviceData.altitude + " mts"

        viewBinding.tvDeviceLocationMapDevice.text = deviceDesc
        viewBinding.tvDeviceLocationMapDatetime.text = datetime
        viewBinding.tvDeviceLocationMapStatus.text = deviceData.estado
        viewBinding.tvDeviceLocationMapAddress.text = deviceData.address
        viewBinding.tvDeviceLocationMapSpeed.text = speed
        viewBinding.tvDeviceLocationMapOdometer.text = odometer
        viewBinding.tvDeviceLocationMapAltitude.text = altitude
        viewBinding.tvDeviceLocationMapAntiquity.text = timeAgo
        viewBinding.tvDeviceLocationMapBattery.text = deviceData.battery
        viewBinding.tvDeviceLocationMapSim.text = deviceData.number
        viewBinding.tvDeviceLocationMapTemperature.text = deviceData.temperature_sensor + "° " + deviceData.temperature_units
    }

    override fun onStart() {
        super.onStart()
        // Sizing the window here, once the dialog exists, stretches it to fill the screen in both
        // directions.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCameraIdle() {
        // Keeps the user's latest zoom for the location button and the camera move after each
        // reload.
        zoomLevel = mMap.cameraPosition.zoom
    }

}
