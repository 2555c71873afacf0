/*
 * Shows the fleet list from FleetsViewModel. It offers pull-to-refresh, a search box in the host
 * activity's toolbar that filters the adapter, and links to the fleet map for one fleet or for all
 * of them. onViewCreated builds the adapter and the view model and wires the listeners.
 * setupViewModel then shows the loader, requests the fleets and observes three LiveData streams.
 * The list observer stores the count and feeds the adapter, the loading observer clears both
 * spinners, and the error observer hides the list for three known codes; fleetsCount is the state
 * that checkItemsLength reads.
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
import com.belranix.vyrtrack.databinding.FragmentFleetsBinding
import com.belranix.vyrtrack.model.data.FleetData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.FleetAdapter
import com.belranix.vyrtrack.view.callback.IFleetCallback
import com.belranix.vyrtrack.viewmodel.FleetsViewModel

class FleetsFragment : Fragment(), SimpleSearchView.OnQueryTextListener,
    IFleetCallback {
    private var function: Function? = null

    private lateinit var viewModel: FleetsViewModel
    private lateinit var appContext: Context
    private lateinit var viewBinding: FragmentFleetsBinding

    /**
     * Holds the size of the last list received and stays 0 until one arrives, so a loading
     * emission that comes before any list shows the empty message.
     */
    private var fleetsCount: Int = 0

    private lateinit var fleetAdapter: FleetAdapter

    private val isFleetObserver = Observer<List<FleetData>> { response ->
        Log.d(TAG, "isAlertObserver: ${response.size}")
        fleetsCount = response.size
        checkItemsLength()
        // A list that arrives shows again after an earlier failed load hid it.
        viewBinding.rlFleetsList.visibility = View.VISIBLE
        fleetAdapter.updateData(response)
    }

    /**
     * Any value, true or false, stops the refresh spinner and hides the loader, so both are
     * cleared on each emission.
     */
    private val isLoadingObserver = Observer<Boolean> { isLoading ->
        Log.d(TAG, "isLoadingObserver: $isLoading")
        viewBinding.srlFleets.isRefreshing = false
        viewBinding.rlFleetsLoader.visibility = View.GONE
        checkItemsLength()
    }

    /**
     * An error code other than these three leaves the list's visibility as it is.
     */
    private val isErrorObserver = Observer<String> { response ->
        when(response){
            "error_exception" -> {
                viewBinding.rlFleetsList.visibility = View.GONE
            }
            "error_response"->{
                viewBinding.rlFleetsList.visibility = View.GONE
            }
            "error_data"->{
                viewBinding.rlFleetsList.visibility = View.GONE
            }
        }
    }

    companion object {
        const val TAG = "LOG - FleetsFragment..."
        fun newInstance(): FleetsFragment {
            return FleetsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentFleetsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context

        function = Function()
        viewModel = ViewModelProvider(this)[FleetsViewModel::class.java]

        // The fragment is passed as the IFleetCallback, so a tapped row comes back through
        // onItemClicked.
        fleetAdapter = FleetAdapter(this, appContext)

        // The pair "all" and "General" opens the map for every fleet instead of a single one.
        viewBinding.lyFleetsViewMap.setOnClickListener {
            navigationFleetMap("all", "General")
        }

        // The search bar belongs to the activity's layout, so it is looked up there; with no
        // activity attached, nothing is shown or wired.
        val toolbarSearch = activity?.findViewById<RelativeLayout>(R.id.rl_toolbar_main_search)
        toolbarSearch?.visibility = View.VISIBLE

        val searchView = activity?.findViewById<SimpleSearchView>(R.id.ssv_toolbar_main)
        searchView?.setOnQueryTextListener(this)

        // A pull runs the full setupViewModel again, showing the loader and asking for fleets
        // anew.
        viewBinding.srlFleets.setOnRefreshListener {
            setupViewModel()
        }

        setupUI()
        setupViewModel()
    }

    private fun setupUI() {
        viewBinding.rvFleetsList.layoutManager =
            LinearLayoutManager(
                appContext,
                RecyclerView.VERTICAL,
                false
            )
        viewBinding.rvFleetsList.adapter = fleetAdapter
    }

    /*FLEET*/
    private fun setupViewModel() {
        viewBinding.rlFleetsLoader.visibility = View.VISIBLE
        viewModel.getFleets(appContext)

        // The observers are bound to viewLifecycleOwner, so they stop with the view. On refresh,
        // LiveData ignores a second observe of the same observer with the same owner, so no
        // duplicates are added.
        viewModel.listFleet.observe(viewLifecycleOwner, isFleetObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    private fun navigationFleetMap(fleetId: String, fleetDesc: String) {
        // The destination receives the fleet id and description under these two keys.
        val dataPost = bundleOf(
            "fleetId" to fleetId,
            "fleetDesc" to fleetDesc
        )
        this.findNavController().navigate(R.id.navigation_fleets_map, dataPost)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        Log.d(TAG, "onQueryTextSubmit: $query")
        // The guard skips filtering when a query arrives before the adapter has been built.
        if (::fleetAdapter.isInitialized) {
            fleetAdapter.filter.filter(query)
        }
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Log.d(TAG, "onQueryTextChange: $newText")
        if (::fleetAdapter.isInitialized) {
            fleetAdapter.filter.filter(newText)
        }
        return true
    }

    override fun onQueryTextCleared(): Boolean {
        return true
    }

    /**
     * A row tap opens the map for that fleet, using its id and description.
     */
    override fun onItemClicked(fleetData: FleetData, position: Int) {
        navigationFleetMap(fleetData.id, fleetData.desc)
    }

    /**
     * For example, a list of 3 fleets sets fleetsCount to 3, which hides the empty text and shows
     * the button row; an empty list does the reverse.
     */
    private fun checkItemsLength() {
        if (fleetsCount == 0) {
            viewBinding.tvNoFleets.visibility = View.VISIBLE
            viewBinding.rlContainerButtons.visibility = View.GONE
        } else {
            viewBinding.tvNoFleets.visibility = View.GONE
            viewBinding.rlContainerButtons.visibility = View.VISIBLE
        }
    }

}
