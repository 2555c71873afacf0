/*
 * Asks the user to confirm one device command before it is sent. The command and device
 * descriptions come from the arguments, and only the OK button sends the request through
 * ConfirmCommandDialogViewModel. Its three LiveData streams drive the dialog: a response or an
 * error shows a long toast and closes it, and any loading update hides the spinner.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.device

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.DeviceCommandsConfirmDialogFragmentBinding
import com.belranix.vyrtrack.model.data.DeviceCommandsData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.viewmodel.ConfirmCommandDialogViewModel

class DeviceCommandsConfirmDialogFragment : DialogFragment() {

    private lateinit var viewBinding : DeviceCommandsConfirmDialogFragmentBinding
    private lateinit var viewModel: ConfirmCommandDialogViewModel

    private lateinit var appContext: Context

    private lateinit var function: Function

    /**
     * Shows the response text unchanged and closes the dialog, so one answer ends the
     * confirmation.
     */
    private val isResponseObserver = Observer<String> { response ->
        Toast.makeText(appContext, response, Toast.LENGTH_LONG).show()
        dismiss()
    }

    /**
     * The emitted value is ignored: true or false alike hides the spinner that setupViewModel made
     * visible.
     */
    private val isLoadingObserver = Observer<Boolean> {
        viewBinding.rlConfirmCommandLoader.visibility = View.GONE
    }

    /**
     * The two known codes get the same fixed message and any other string is shown verbatim; every
     * branch closes the dialog.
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
        // setStyle must run before the dialog is built, and onCreate comes before that step.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        viewBinding = DeviceCommandsConfirmDialogFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context
        function = Function()
        viewModel = ViewModelProvider(this).get(ConfirmCommandDialogViewModel::class.java)

        // All three arguments are required, because a missing bundle or key makes the non-null
        // cast throw. The keys match the bundle built in
        // DeviceCommandsDialogFragment.onItemClicked.
        val deviceCommandsData = arguments?.getSerializable("deviceCommandsData") as DeviceCommandsData
        val deviceId = arguments?.getSerializable("deviceId") as String
        val deviceDesc = arguments?.getSerializable("deviceDesc") as String

        viewBinding.tvConfirmCommandCommand.text = deviceCommandsData.description
        viewBinding.tvConfirmCommandDevice.text = deviceDesc

        viewBinding.rlConfirmCommandOk.setOnClickListener {
            // The command's name is sent, not the description shown on screen.
            setupViewModel(deviceId, deviceCommandsData.name)
        }

        viewBinding.rlConfirmCommandCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun setupViewModel(device: String, command: String){
        // The spinner is shown first and stays visible until isLoadingObserver hides it. The
        // observers are attached after the request starts, but LiveData delivers its latest value
        // on attach, so a result set in between still arrives.
        viewBinding.rlConfirmCommandLoader.visibility = View.VISIBLE

        viewModel.postDeviceCommands(device, command, appContext)

        viewModel.responseCommand.observe(viewLifecycleOwner, isResponseObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    companion object {
        fun newInstance(): DeviceCommandsConfirmDialogFragment {
            return DeviceCommandsConfirmDialogFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start and stretches the dialog window to the full screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
