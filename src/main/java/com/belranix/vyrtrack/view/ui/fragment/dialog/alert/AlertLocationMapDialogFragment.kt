/*
 * Shows one alert's position on a Google Map inside a full-screen dialog, with a car marker and a
 * footer panel listing plate, time, subject and address. `onViewCreated` reads the `AlertData`
 * argument, fixes the starting position, wires the toolbar and requests the map asynchronously.
 * `onMapReady` stores the map, applies map type and traffic from shared preferences, and registers
 * the tap listeners. It then calls `loadMarker`, which adds the marker tagged with the alert,
 * fills the footer and zooms from level 10 to 16. `showFooter` and `hideFooter` keep the footer's
 * visibility and the map's bottom padding in step. Each of those map calls depends on `mMap`,
 * which is first assigned in `onMapReady`.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.alert

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.AlertLocationMapDialogFragmentBinding
import com.belranix.vyrtrack.model.data.AlertData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.ui.fragment.dialog.OptionsMapDialogFragment
import com.belranix.vyrtrack.viewmodel.AlertLocationMapDialogViewModel

class AlertLocationMapDialogFragment : DialogFragment(), OnMapReadyCallback {

    /**
     * Properties
     */
    private lateinit var viewBinding: AlertLocationMapDialogFragmentBinding
    private lateinit var viewModel: AlertLocationMapDialogViewModel


    /**
     * Variables
     */
    private lateinit var appContext: Context

    private lateinit var alertData: AlertData

    private lateinit var function: Function

    private lateinit var mMap: GoogleMap
    private lateinit var mapFragment: SupportMapFragment

    /**
     * Computed before the map is ready, so `onMapReady` can centre the camera immediately.
     */
    private lateinit var initialPosition: LatLng

    private lateinit var optionsMapDialogFragment: OptionsMapDialogFragment

    companion object {
        const val TAG = "LOG - AlertLocationMapDialogFragment... "

        fun newInstance(): AlertLocationMapDialogFragment {
            return AlertLocationMapDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = AlertLocationMapDialogFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context
        function = Function()

        viewModel = ViewModelProvider(this).get(AlertLocationMapDialogViewModel::class.java)

        alertData = arguments?.getSerializable("alertData") as AlertData

        initialPosition = LatLng(alertData.latitude.toDouble(), alertData.longitude.toDouble())


        viewBinding.apply {

            toolbar.tvToolbarFragmentLayoutTitle.text = alertData.licensePlate
            toolbar.rlToolbarFragmentLayoutSearch.visibility = View.GONE
            toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
                dismiss()
            }

            viewAlertLocationMap.setOnClickListener {
                hideFooter()
            }
        }


        // The map is a child fragment declared in this dialog's layout. `getMapAsync` later calls
        // back `onMapReady` on this fragment.
        mapFragment = childFragmentManager.findFragmentById(R.id.f_alert_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun loadMarker() {
        val position = LatLng(alertData.latitude.toDouble(), alertData.longitude.toDouble())

        val image = function.getCarIcon(appContext, R.drawable.ic_car_top_view)
        val descriptor = BitmapDescriptorFactory.fromBitmap(image)

        // Anchoring at (0.5, 0.5) centres the car icon on the coordinate, and `flat` makes it lie
        // on the map surface, so it turns with the map.
        val markerOptions = MarkerOptions().position(position).icon(descriptor).anchor(0.5f, 0.5f).flat(true)
        val marker = mMap.addMarker(markerOptions)

        // The alert is stored on the marker so `setValues` can read every detail back from
        // whichever marker is passed to it.
        marker?.tag = alertData

        setValues(marker!!)
        showFooter()
        // The animation zooms in from the level-10 overview set in `onMapReady` to street level
        // 16.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
    }

    private fun setValues(marker: Marker) {
        val selectedAlert = marker.tag as AlertData

        val timestamp = "${selectedAlert.timestamp_date} ${selectedAlert.timestamp_time}"
        val relativeDatetime = DateUtils.getRelativeTimeSpanString(function.getDateMillisFromDate("dd/MM/yyyyy HH:mm:ss", timestamp))


        viewBinding.apply {
            tvAlertLocationMapDevice.text = selectedAlert.licensePlate
            tvAlertLocationMapDatetime.text = timestamp
            tvAlertLocationMapAlert.text = selectedAlert.subject
            tvAlertLocationMapAddress.text = selectedAlert.address
        }

        // Every path through `setValues`, both the initial load and a marker tap, ends with the
        // footer visible.
        showFooter()
    }

    private fun showFooter() {

        viewBinding.lyAlertLocationMapFooter.visibility = View.VISIBLE

        // The 250 ms delay lets the newly visible footer be laid out so its height is non-zero.
        // That height becomes the map's bottom padding, keeping zoom controls and the camera
        // centre clear of the footer.
        Handler().postDelayed({
            mMap.setPadding(0, 0, 0, viewBinding.lyAlertLocationMapFooter.height)
        }, 250)

    }

    private fun hideFooter() {

        viewBinding.lyAlertLocationMapFooter.visibility = View.GONE
        // Removing the padding gives the full height back to the map once the footer is gone.
        mMap.setPadding(0,0,0,0)

    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, 10f))
        mMap.uiSettings.isZoomControlsEnabled = true
        // The stored int is used directly as the GoogleMap map type, with normal as the fallback.
        mMap.mapType = function.getSharedPreferencesObj(appContext).getInt("KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_NORMAL)
        // The traffic layer follows the stored preference and is off when no value has been saved.
        mMap.isTrafficEnabled = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_TRAFFIC", false)



        // A tap on the map itself, not on a marker, closes the details footer.
        mMap.setOnMapClickListener {
            hideFooter()
        }

        mMap.setOnMarkerClickListener { marker ->

            setValues(marker)

            // Returning false keeps the map's default marker behaviour after the footer has been
            // filled.
            false
        }

        // The marker is added last, after the map reference, padding handling and listeners are
        // all in place.
        loadMarker()
    }
}
