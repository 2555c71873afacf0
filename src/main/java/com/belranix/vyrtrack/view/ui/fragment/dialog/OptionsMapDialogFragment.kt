/*
 * Shows a map options dialog for one of three map dialogs and applies each choice to that dialog
 * as soon as it is made. onCreateDialog resolves the host dialog and its kind, inflates the
 * options layout, and keeps a typed reference to the host. It then loads the saved style, traffic,
 * route and location settings into the controls, and only after that attaches listeners. Each
 * listener forwards the new value through callToFragment to the host's parseOptionsValue and
 * stores it in shared preferences, which populateOptions reads the next time the dialog opens.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TableRow

import androidx.fragment.app.DialogFragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.material.switchmaterial.SwitchMaterial
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.ui.fragment.dialog.device.DeviceHistoryMapDialogFragment
import com.belranix.vyrtrack.view.ui.fragment.dialog.device.DeviceLocationMapDialogFragment
import com.belranix.vyrtrack.view.ui.fragment.dialog.fleet.FleetsLocationMapDialogFragment

/**
 * Hosts map options for the dialog in fragment; type must be one of the three class names matched
 * below, and fragment must be an instance of that class. When the framework makes it again (after
 * a rotation) it has no arguments: fragment is then the map dialog that shows it, and type its
 * class name.
 */
class OptionsMapDialogFragment(fragment: DialogFragment? = null, type: String? = null) : DialogFragment() {
    /**
     * Lazy so that parentFragment is read only on first use in onCreateDialog, after the fragment
     * is attached; a recreated instance needs its parent to be a DialogFragment.
     */
    private val fragment: DialogFragment by lazy { fragment ?: parentFragment as DialogFragment }
    /**
     * Without an explicit type, the host's simple class name is used, so it matches the string
     * cases in the when blocks.
     */
    private val type: String by lazy { type ?: this.fragment.javaClass.simpleName }

    private lateinit var appContext: Context
    private lateinit var streetsRadio: RadioButton
    private lateinit var satelliteRadio: RadioButton
    private lateinit var reliefRadio: RadioButton
    private lateinit var trafficSwitch: SwitchMaterial
    private lateinit var routeSwitch: SwitchMaterial
    private lateinit var locationSwitch: SwitchMaterial
    /**
     * Only the one of these three that matches type gets assigned; callToFragment reads that one
     * alone.
     */
    private lateinit var deviceLocationMapDialogFragment: DeviceLocationMapDialogFragment
    private lateinit var deviceHistoryMapDialogFragment: DeviceHistoryMapDialogFragment
    private lateinit var fleetsLocationMapDialogFragment: FleetsLocationMapDialogFragment
    private lateinit var function: Function

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "onCreateDialog")
        super.onCreateDialog(savedInstanceState)
        appContext = requireContext().applicationContext
        function = Function()
        // The view is inflated with a null root because the AlertDialog provides its container;
        // the !! throws if the fragment has no activity.
        val view: View =
            activity?.layoutInflater?.inflate(R.layout.layout_settings_map_dialog, null)!!
        streetsRadio = view.findViewById(R.id.rd_streets_map_dialog)
        satelliteRadio = view.findViewById(R.id.rd_satellite_map_dialog)
        reliefRadio = view.findViewById(R.id.rd_relief_map_dialog)
        trafficSwitch = view.findViewById(R.id.sc_traffic_map_dialog)
        routeSwitch = view.findViewById(R.id.sc_route_map_dialog)
        locationSwitch = view.findViewById(R.id.sc_location_map_dialog)
        // A type matching none of the three cases leaves every host reference unset, and
        // callToFragment then does nothing.
        when (type) {
            "DeviceLocationMapDialogFragment" -> deviceLocationMapDialogFragment =
                fragment as DeviceLocationMapDialogFragment

            "DeviceHistoryMapDialogFragment" -> deviceHistoryMapDialogFragment =
                fragment as DeviceHistoryMapDialogFragment

            "FleetsLocationMapDialogFragment" -> {
                fleetsLocationMapDialogFragment = fragment as FleetsLocationMapDialogFragment
                // Route and location rows are hidden for fleets, so the user can't reach those
                // switches, though they still get listeners.
                view.findViewById<TableRow>(R.id.tr_route_container).visibility = View.GONE
                view.findViewById<TableRow>(R.id.tr_location_container).visibility = View.GONE
            }
        }
        // Controls are filled before listeners exist, so loading the saved values neither calls
        // the host nor saves them again.
        populateOptions()
        setListeners()
        val builder =
            AlertDialog.Builder(
                activity as Context
            )
        builder.setView(view)
        return builder.create()
    }

    private fun populateOptions() {
        // Map styles: streets is the normal map, relief the terrain map, satellite the hybrid map
        val currentMapStyle = function.getSharedPreferencesObj(appContext).getInt("KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_NORMAL)
        // A stored style other than these three leaves the radios as the layout sets them.
        when (currentMapStyle) {
            // For example, a stored MAP_TYPE_TERRAIN checks only the relief radio.
            GoogleMap.MAP_TYPE_NORMAL -> {
                streetsRadio.isChecked = true
                satelliteRadio.isChecked = false
                reliefRadio.isChecked = false
            }

            GoogleMap.MAP_TYPE_TERRAIN -> {
                streetsRadio.isChecked = false
                satelliteRadio.isChecked = false
                reliefRadio.isChecked = true
            }

            GoogleMap.MAP_TYPE_HYBRID -> {
                streetsRadio.isChecked = false
                satelliteRadio.isChecked = true
                reliefRadio.isChecked = false
            }
        }
        // With nothing saved, traffic starts off while route and location start on.
        trafficSwitch.isChecked = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_TRAFFIC", false)
        routeSwitch.isChecked = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_ROUTE", true)
        locationSwitch.isChecked = function.getSharedPreferencesObj(appContext).getBoolean("KEY_MAP_OPT_LOCATION", true)
        Log.d(TAG, "currentMapStyle: $currentMapStyle")
    }

    private fun setListeners() {
        // Each radio click unchecks the other two by hand so that only one style shows as
        // selected, then applies the style to the host and saves it.
        streetsRadio.setOnClickListener {
            satelliteRadio.isChecked = false
            reliefRadio.isChecked = false
            callToFragment("mapChangeType", GoogleMap.MAP_TYPE_NORMAL)
            function.saveSharedPreferences(appContext, "int", "KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_NORMAL)
        }
        satelliteRadio.setOnClickListener {
            streetsRadio.isChecked = false
            reliefRadio.isChecked = false
            callToFragment("mapChangeType", GoogleMap.MAP_TYPE_HYBRID)
            function.saveSharedPreferences(appContext, "int", "KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_HYBRID)
        }
        reliefRadio.setOnClickListener {
            streetsRadio.isChecked = false
            satelliteRadio.isChecked = false
            callToFragment("mapChangeType", GoogleMap.MAP_TYPE_TERRAIN)
            function.saveSharedPreferences(appContext, "int", "KEY_MAP_OPT_STYLE", GoogleMap.MAP_TYPE_TERRAIN)
        }
        // Unlike the radios, the switches react to any change of isChecked, so a value set in code
        // after this point also reaches the host and preferences.
        trafficSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            callToFragment("mapChangeTraffic", isChecked)
            function.saveSharedPreferences(appContext, "boolean", "KEY_MAP_OPT_TRAFFIC", isChecked)
        }
        routeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            callToFragment("toggleRouteLayer", isChecked)
            function.saveSharedPreferences(appContext, "boolean", "KEY_MAP_OPT_ROUTE", isChecked)
        }
        locationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            callToFragment("toggleMarkersLayer", isChecked)
            function.saveSharedPreferences(appContext, "boolean", "KEY_MAP_OPT_LOCATION", isChecked)
        }
    }

    /**
     * The parameter type names the option (mapChangeType takes an Int map type, the toggles a
     * Boolean), while this.type picks which host receives it.
     */
    private fun callToFragment(type: String, value: Any) {
        when (this.type) {
            "DeviceLocationMapDialogFragment" -> deviceLocationMapDialogFragment.parseOptionsValue(type, value)

            "DeviceHistoryMapDialogFragment" -> deviceHistoryMapDialogFragment.parseOptionsValue(type, value)

            "FleetsLocationMapDialogFragment" -> fleetsLocationMapDialogFragment.parseOptionsValue(
                type, value
            )
        }
    }

    companion object {
        /**
         * Tag used for this class's debug log lines.
         */
        const val TAG = "OptionsDialogFragment... "
    }
}
