/*
 * Lists the commands available for one device and passes the chosen one on for confirmation. On
 * view creation it reads the device id and description from its arguments, puts CommandAdapter in
 * a vertical RecyclerView and asks CommandsDialogViewModel for that device's commands. The list
 * LiveData refills the adapter, isLoading hides the spinner, and errorCode shows a toast and
 * closes the dialog. As the adapter's ICommandCallback, it receives row taps and navigates to the
 * confirm destination with a bundle.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.device

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.DeviceCommandsDialogFragmentBinding
import com.belranix.vyrtrack.model.data.DeviceCommandsData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.CommandAdapter
import com.belranix.vyrtrack.view.callback.ICommandCallback
import com.belranix.vyrtrack.viewmodel.CommandsDialogViewModel

class DeviceCommandsDialogFragment : DialogFragment(), ICommandCallback {

    private lateinit var viewBinding : DeviceCommandsDialogFragmentBinding
    private lateinit var viewModel: CommandsDialogViewModel
    private lateinit var commandAdapter: CommandAdapter
    private lateinit var appContext: Context

    private lateinit var function: Function
    private lateinit var deviceId: String
    private lateinit var deviceDesc: String

    /**
     * Each emitted list goes to updateData; onViewCreated creates the adapter before
     * setupViewModel attaches this observer.
     */
    private val isDeviceCommandsObserver = Observer<List<DeviceCommandsData>> { response ->
        commandAdapter.updateData(response)
    }
    /**
     * Any value, true or false, hides the spinner.
     */
    private val isLoadingObserver = Observer<Boolean> {
        viewBinding.rlCommandsLoader.visibility = View.GONE
    }

    /**
     * The known codes get a fixed message and other strings are shown verbatim; each case closes
     * the dialog.
     */
    private val isErrorObserver = Observer<String> { response ->
        when (response) {
            "error_exception" -> {
                Toast.makeText(appContext, "Error, intentelo nuevamente :(", Toast.LENGTH_LONG).show()
                dismiss()
            }
            "error_response" -> {
                Toast.makeText(appContext, "Error, intentelo nuevamente :(", Toast.LENGTH_LONG).show()
                dismiss()
            }
            else -> {
                Toast.makeText(appContext, response, Toast.LENGTH_LONG).show()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        viewBinding = DeviceCommandsDialogFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context
        function = Function()
        viewModel = ViewModelProvider(this).get(CommandsDialogViewModel::class.java)
        // Passing this as the callback routes row taps back to onItemClicked.
        commandAdapter = CommandAdapter(this, appContext)

        // Both casts throw if the arguments or a key are absent. The values are kept in fields
        // because onItemClicked forwards them later.
        deviceId = arguments?.getSerializable("deviceId") as String;
        deviceDesc = arguments?.getSerializable("deviceDesc") as String;

        viewBinding.toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
            dismiss()
        }

        viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = "Comandos"
        viewBinding.toolbar.rlToolbarFragmentLayoutSearch.visibility = View.GONE
        viewBinding.rlCommandsLoader.visibility = View.GONE

        // setupUI runs first, so the RecyclerView has its layout manager and adapter before any
        // list is observed.
        setupUI()
        setupViewModel(deviceId)
    }

    private fun setupUI(){
        viewBinding.rvCommandsList.layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvCommandsList.adapter = commandAdapter
    }

    private fun setupViewModel(device: String){
        viewBinding.rlCommandsLoader.visibility = View.VISIBLE

        // The fetch starts once per view creation; observers attached afterwards still receive the
        // latest value held by LiveData.
        viewModel.getDeviceCommands(device, appContext)

        viewModel.listDeviceCommands.observe(viewLifecycleOwner, isDeviceCommandsObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    companion object {
        /**
         * Returns an instance without arguments, but onViewCreated needs deviceId and deviceDesc
         * to be set.
         */
        fun newInstance(): DeviceCommandsDialogFragment {
            return DeviceCommandsDialogFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied on each start so the dialog window fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onItemClicked(deviceCommandsData: DeviceCommandsData, position: Int) {
        // These keys must match the ones DeviceCommandsConfirmDialogFragment reads in
        // onViewCreated, where a missing key makes its cast throw.
        val bundle = bundleOf(
            "deviceCommandsData" to deviceCommandsData,
            "deviceId" to deviceId,
            "deviceDesc" to deviceDesc
        )

        // The nav controller hands this bundle to the destination as its arguments.
        findNavController().navigate(R.id.navigation_confirm_command, bundle)
    }

}
