/*
 * Shows the alert list from AlertsViewModel in a RecyclerView and opens the detail screen for a
 * tapped alert. onViewCreated hides the activity's toolbar search button, listens to its search
 * view, and ties swipe-to-refresh to setupViewModel, which starts a load and observes the list,
 * loading and error LiveData with the view's lifecycle. The list observer stores the list size in
 * alertsCount and feeds the adapter, and the loading observer stops both spinners. Both of these
 * observers then call checkItemsLength to toggle the empty message.
 */
package com.belranix.vyrtrack.view.ui.fragment

import android.content.Context
import android.os.Bundle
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
import com.belranix.vyrtrack.databinding.FragmentAlertsBinding
import com.belranix.vyrtrack.model.data.AlertData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.AlertAdapter
import com.belranix.vyrtrack.view.callback.IAlertCallback
import com.belranix.vyrtrack.viewmodel.AlertsViewModel

class AlertsFragment : Fragment(), SimpleSearchView.OnQueryTextListener, IAlertCallback {

    private var function: Function? = null
    /**
     * Stays 0 until a list arrives, so an isLoading emission before that shows the no-alerts text.
     */
    private var alertsCount = 0

    private lateinit var viewModel: AlertsViewModel
    private lateinit var viewBinding: FragmentAlertsBinding

    private lateinit var appContext: Context
    private lateinit var alertAdapter: AlertAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentAlertsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    companion object {
        const val TAG = "LOG - AlertsFragment... "
        fun newInstance() = AlertsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Init variables
        appContext = view.context
        function = Function()
        viewModel = ViewModelProvider(this).get(AlertsViewModel::class.java)

        alertAdapter = AlertAdapter(this, appContext)

        // These views belong to the activity's toolbar; the safe calls skip them when the fragment
        // has no activity, and the search callbacks below only log.
        val relativeLayoutSearch: RelativeLayout? = activity?.findViewById(R.id.rl_toolbar_main_search)
        relativeLayoutSearch?.visibility = View.GONE
        val searchView: SimpleSearchView? = activity?.findViewById(R.id.ssv_toolbar_main)
        searchView?.setOnQueryTextListener(this)
        // Set up SwipeRefreshLayout
        viewBinding.srlAlerts.setOnRefreshListener { setupViewModel() }
        setupUI()
        setupViewModel()
    }

    // Setup UI
    private fun setupUI() {
        // RecyclerView
        viewBinding.rvAlertsList.layoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
        viewBinding.rvAlertsList.adapter = alertAdapter
    }

    private fun setupViewModel() {
        viewBinding.rlAlertsLoader.visibility = View.VISIBLE
        viewModel.getAlerts(appContext)
        // Each refresh observes again with the same observer objects and owner, which LiveData
        // does not add a second time.
        viewModel.listAlerts.observe(viewLifecycleOwner, isAlertObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    // Search listeners
    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Log.d(TAG, "onQueryTextChange: $newText")
        return true
    }

    override fun onQueryTextCleared(): Boolean {
        return true
    }

    // Observers
    private val isAlertObserver = Observer<List<AlertData>> { response ->
        Log.d(TAG, "isAlertObserver: ${response.size}")
        alertsCount = response.size
        checkItemsLength()
        // A list that arrives shows again after an earlier failed load hid it.
        viewBinding.rlAlertsList.visibility = View.VISIBLE
        alertAdapter.updateData(response)
    }

    private val isLoadingObserver = Observer<Boolean> { response ->
        Log.d(TAG, "isLoadingObserver: $response")
        // Runs for true and false alike, so any emission ends both the swipe spinner and the
        // overlay loader.
        viewBinding.srlAlerts.isRefreshing = false
        viewBinding.rlAlertsLoader.visibility = View.GONE
        checkItemsLength()
    }

    /**
     * Only these three codes hide the list; any other string leaves the views unchanged, and
     * hiding the loader is left to isLoadingObserver.
     */
    private val isErrorObserver = Observer<String> { response ->
        when(response) {
            "error_exception" -> {
                viewBinding.rlAlertsList.visibility = View.GONE
            }
            "error_response" -> {
                viewBinding.rlAlertsList.visibility = View.GONE
            }
            "error_data" -> {
                viewBinding.rlAlertsList.visibility = View.GONE
            }
        }
    }

    override fun onItemClicked(alertData: AlertData, position: Int) {
        // bundleOf accepts the alert only if AlertData is Parcelable or Serializable; otherwise it
        // throws IllegalArgumentException.
        val bundle = bundleOf("alertData" to alertData)
        findNavController().navigate(R.id.navigation_alert_detail, bundle)
    }

    private fun checkItemsLength() {
        // For example, an empty response sets alertsCount to 0 and shows tvNoAlerts, while a list
        // of 3 hides it.
        if (alertsCount == 0) {
            viewBinding.tvNoAlerts.visibility = View.VISIBLE
        } else {
            viewBinding.tvNoAlerts.visibility = View.GONE
        }
    }
}
