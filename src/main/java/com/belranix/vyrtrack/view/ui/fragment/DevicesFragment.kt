/*
 * Shows the fleet's devices in a list and keeps that list current through DevicesViewModel.
 * onViewCreated builds the adapter and the request params, then setupViewModel sends the request
 * and attaches three LiveData observers. The list observer fills the adapter and the empty label,
 * the loading observer stops the spinners and restarts a one-minute timer, and the error observer
 * hides the list. The timer sets isReload so its reload skips the full-screen loader. Toolbar
 * search text filters the adapter, and item taps navigate with the device id and description.
 */
package com.belranix.vyrtrack.view.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.FragmentDevicesBinding
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.DeviceAdapter
import com.belranix.vyrtrack.view.callback.IDeviceCallback
import com.belranix.vyrtrack.viewmodel.DevicesViewModel
import org.json.JSONObject

class DevicesFragment : Fragment(), SimpleSearchView.OnQueryTextListener, IDeviceCallback {

    private lateinit var appContext: Context
    private lateinit var viewBinding: FragmentDevicesBinding

    private lateinit var function: Function

    private lateinit var viewModel: DevicesViewModel
    private lateinit var deviceAdapter: DeviceAdapter

    /**
     * Kept so stopInterval can cancel a running timer before a new one starts; stays null until
     * the first loading result arrives.
     */
    private var countDownTimer: CountDownTimer? = null

    private lateinit var params: JSONObject

    /**
     * When true, setupViewModel leaves the full-screen loader hidden; in this class only the timer
     * sets it to true.
     */
    var isReload = false
    /**
     * Size of the last list delivered, read by checkItemsLength; it stays 0 until a list arrives,
     * so a loading result that comes first shows the no-devices label.
     */
    private var devicesCount = 0
    /**
     * The timer's reload runs only while this is true.
     */
    var statusCountDownTimer = true

    companion object {
        const val TAG = "LOG - DevicesFragment"

        @JvmStatic
        fun newInstance() = DevicesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentDevicesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context

        function = Function()

        viewModel = ViewModelProvider(this)[DevicesViewModel::class.java]

        deviceAdapter = DeviceAdapter(this, appContext)

        // Both lookups are null-safe, so a missing view or a detached activity is simply skipped.
        activity?.findViewById<RelativeLayout>(R.id.rl_toolbar_main_search)?.visibility = View.VISIBLE

        activity?.findViewById<SimpleSearchView>(R.id.ssv_toolbar_main)?.setOnQueryTextListener(this)

        // This one object is reused for every request, both on refresh and on each timer reload.
        params = JSONObject()
        params.put("fleet", "all")
        params.put("format", "1")

        // Refresh listener
        viewBinding.srlDevices.setOnRefreshListener {
            // Clearing the flag makes a manual refresh show the full loader as well as the swipe
            // spinner.
            isReload = false
            setupViewModel()
        }

        setupUI()
        setupViewModel()
    }

    private fun setupUI() {
        viewBinding.rvDevicesList.layoutManager = LinearLayoutManager(
            appContext,
            RecyclerView.VERTICAL,
            false
        )
        viewBinding.rvDevicesList.adapter = deviceAdapter
    }

    internal fun setupViewModel() {
        if (isReload){
            viewBinding.rlDevicesLoader.visibility = View.GONE
        } else {
            viewBinding.rlDevicesLoader.visibility = View.VISIBLE
        }
        // LiveData ignores a second observe call with the same observer and owner, so calling this
        // again only repeats the request.
        viewModel.getFleets(appContext, params)
        viewModel.listFleetDevices.observe(viewLifecycleOwner, isDeviceObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)

    }

    private fun startInterval() {
        stopInterval()
        // Total and tick interval are both 60000 ms, so the timer fires onFinish once after a
        // minute; polling repeats only because the loading observer starts a new timer after each
        // result.
        countDownTimer = object: CountDownTimer(60000, 60000){
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // A null view means the view was destroyed after the timer started, so no binding
                // is touched.
                if (view != null && statusCountDownTimer) {
                    isReload = true
                    setupViewModel()
                }
            }
        }.start()
    }

    private fun stopInterval() {
        countDownTimer?.cancel()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        Log.d(TAG, "onQueryTextSubmit: $query")
        // Guards against a query arriving before onViewCreated has built the adapter.
        if(this::deviceAdapter.isInitialized){
            deviceAdapter.filter.filter(query)
        }
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Log.d(TAG, "onQueryTextChange: $newText")
        if(this::deviceAdapter.isInitialized){
            deviceAdapter.filter.filter(newText)
        }
        return true
    }

    override fun onQueryTextCleared(): Boolean {
        return true
    }

    /**
     * Passes the device under the keys deviceId and deviceDesc; the history and commands handlers
     * send the same pair.
     */
    override fun onItemLocationClicked(fleetDevicesData: FleetDevicesData, position: Int) {
        val bundle: Bundle = bundleOf("deviceId" to fleetDevicesData.deviceId,
            "deviceDesc" to fleetDevicesData.deviceDesc)
        findNavController().navigate(
            R.id.navigation_device_location_map, bundle
        )
    }

    override fun onItemHistoryClicked(fleetDevicesData: FleetDevicesData, position: Int) {
        val bundle: Bundle = bundleOf("deviceId" to fleetDevicesData.deviceId,
            "deviceDesc" to fleetDevicesData.deviceDesc)
        findNavController().navigate(
            R.id.navigation_device_history, bundle
        )
    }

    override fun onItemCommandsClicked(fleetDevicesData: FleetDevicesData, position: Int) {
        val bundle: Bundle = bundleOf("deviceId" to fleetDevicesData.deviceId,
            "deviceDesc" to fleetDevicesData.deviceDesc)
        findNavController().navigate(
            R.id.navigation_commands, bundle
        )
    }

    private fun checkItemsLength() {
        if (devicesCount == 0) {
            viewBinding.tvNoDevices.visibility = View.VISIBLE
        } else {
            viewBinding.tvNoDevices.visibility = View.GONE
        }
    }

    /**
     * The count uses the full response, so filtering by search never changes the no-devices label.
     */
    private val isDeviceObserver = Observer<List<FleetDevicesData>>{ response ->
        devicesCount = response.size
        checkItemsLength()
        // A list that arrives shows again after an earlier failed load or poll hid it.
        viewBinding.rlDevicesList.visibility = View.VISIBLE
        deviceAdapter.updateData(response)
    }

    /**
     * The Boolean value is ignored: every emission ends both spinners, clears isReload and
     * schedules the next one-minute poll.
     */
    private val isLoadingObserver = Observer<Boolean>{ isLoading ->
        viewBinding.srlDevices.isRefreshing = false
        viewBinding.rlDevicesLoader.visibility = View.GONE
        isReload = false
        checkItemsLength()
        startInterval()
    }

    /**
     * Each of the three known codes hides the list; any other string leaves it as it is, and the
     * next list to arrive shows it again.
     */
    private val isErrorObserver = Observer<String>{ response ->
        when (response) {
            "error_exception" -> {
                viewBinding.rlDevicesList.visibility = View.GONE
            }
            "error_response" -> {
                viewBinding.rlDevicesList.visibility = View.GONE
            }
            "error_data" -> {
                viewBinding.rlDevicesList.visibility = View.GONE
            }
        }
    }
}
