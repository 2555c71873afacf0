/*
 * Shows one alert, passed as a Serializable `AlertData` under the argument key "alertData", in a
 * full-screen dialog with its subject, message and date-time. It also lets the user open that
 * alert's location map. `onCreate` picks the full-screen style and `onCreateView` inflates the
 * binding. `onViewCreated` then reads the argument, wires the toolbar and the map row, and finally
 * fills the text views through `setData`. `onStart` stretches the dialog window to fill the
 * screen.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.alert

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.AlertDetailDialogFragmentBinding
import com.belranix.vyrtrack.model.data.AlertData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.viewmodel.AlertDetailDialogViewModel

class AlertDetailDialogFragment : DialogFragment() {

    /**
     * Properties
     */
    private lateinit var viewBinding: AlertDetailDialogFragmentBinding
    private lateinit var viewModel: AlertDetailDialogViewModel

    /**
     * Variables
     */
    private lateinit var appContext: Context

    private lateinit var alertData: AlertData

    private lateinit var function: Function


    companion object {
        /**
         * Returns a fragment with no arguments, so the caller must still attach an "alertData"
         * argument before showing it, since `onViewCreated` casts that argument without a
         * fallback.
         */
        fun newInstance(): AlertDetailDialogFragment {
            return AlertDetailDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // `setStyle` has to run here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is not attached to the container, because the dialog attaches the returned view
        // itself.
        viewBinding = AlertDetailDialogFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context
        function = Function()

        viewModel = ViewModelProvider(this).get(AlertDetailDialogViewModel::class.java)

        // The cast throws if the arguments are missing or hold no "alertData" entry, so the dialog
        // cannot open without it.
        alertData = arguments?.getSerializable("alertData") as AlertData


        viewBinding.apply {


            toolbar.tvToolbarFragmentLayoutTitle.text = "Detalle de Alerta"
            toolbar.rlToolbarFragmentLayoutSearch.visibility = View.GONE
            toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
                dismiss()
            }


            lyAlertDetailMap.setOnClickListener {
                // The same object is forwarded under the same key, so the map destination can read
                // it exactly as this fragment does.
                val bundle = bundleOf("alertData" to alertData)
                findNavController().navigate(R.id.navigation_alert_location_map, bundle)
            }
        }

        setData(alertData)
    }

    @SuppressLint("SetTextI18n")
    private fun setData(alertData: AlertData) {
        // Date and time fields are joined with a single space into one display string.
        val timestamp = "${alertData.timestamp_date} ${alertData.timestamp_time}"
        viewBinding.apply {
            tvAlertDetailSubject.text = alertData.subject
            tvAlertDetailMessage.text = alertData.message
            tvAlertDetailDatetime.text = timestamp
        }



    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog has started, so the match-parent size is applied
        // here rather than in `onCreate`.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

}
