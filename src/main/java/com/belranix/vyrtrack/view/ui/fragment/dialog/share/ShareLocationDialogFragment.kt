/*
 * Shows a full-screen dialog where the user picks an expiry date and time for sharing a device's
 * location, sends a request, and passes the returned URL to the system share sheet. onViewCreated
 * reads the device id and description from the arguments, fills the date and time fields with
 * current values, and wires the pickers, whose callbacks write back into those same fields.
 * Pressing generate gathers the fields and stored credentials into a JSONObject and hands it to
 * setupViewModel, which shows the loader, starts the request and observes the view model's result,
 * loading and error data.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.share

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.ShareLocationDialogFragmentBinding
import com.belranix.vyrtrack.model.data.ShareLocationData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.viewmodel.ShareLocationDialogViewModel
import java.util.Calendar
import org.json.JSONObject

class ShareLocationDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {

    companion object {
        fun newInstance(): ShareLocationDialogFragment = ShareLocationDialogFragment()
    }

    /**
     * Filled by getDateTimeCalendar just before a picker opens, so each picker starts at the
     * current date and time, not at the last selection.
     */
    private var day: Int = 0
    private var month: Int = 0
    private var year: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0

    private lateinit var viewBinding: ShareLocationDialogFragmentBinding
    private lateinit var viewModel: ShareLocationDialogViewModel
    private lateinit var appContext: Context

    private lateinit var function: Function

    private lateinit var deviceId: String
    private lateinit var deviceDesc: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This full-screen style works together with onStart, which also stretches the dialog
        // window to match the parent in both directions.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Construimos View Binding
        viewBinding = ShareLocationDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appContext = view.context

        // Instancia de clase Function()
        function = Function()

        // View Model Instance
        viewModel = ViewModelProvider(this).get(ShareLocationDialogViewModel::class.java)

        // Both keys must be present in the arguments; if one is missing, the value is null and the
        // cast to String throws.
        deviceId = arguments?.getSerializable("deviceId") as String
        deviceDesc = arguments?.getSerializable("deviceDesc") as String

        viewBinding.toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
            dismiss()
        }

        viewBinding.toolbar.rlToolbarFragmentLayoutSearch.visibility = View.GONE
        viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = "Compartir ubicación"


        viewBinding.rlShareLocationGenerate.setOnClickListener {
            // The credentials are read from shared preferences on every press, so they match
            // whatever is stored at that moment.
            val account = function.getSharedPreferences(appContext, "account")
            val user = function.getSharedPreferences(appContext, "user")
            val password = function.getSharedPreferences(appContext, "password")
            // The field shows dd/MM/yyyy, but the request's date is built with the yyyy-MM-dd
            // pattern; the time text is sent exactly as shown.
            val dateLimit = function.changeDateFormat(
                viewBinding.tvShareLocationDateLimit.text.toString(),
                "dd/MM/yyyy", "yyyy-MM-dd"
            )
            val timeLimit = viewBinding.tvShareLocationTimeLimit.text

            val data = JSONObject()
            data.apply {
                put("account", account)
                put("user", user)
                put("password", password)
                put("vehicle", deviceId)
                put("date", dateLimit)
                put("time", timeLimit)
            }

            // Every press calls setupViewModel again, which starts a new request.
            setupViewModel(data)
        }

        viewBinding.tvShareLocationDateLimit.setOnClickListener {
            getDateTimeCalendar()
            // This fragment is the listener, so the chosen date arrives in onDateSet;
            // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
            DatePickerDialog(appContext, this, year, month, day).show()
        }

        viewBinding.tvShareLocationTimeLimit.setOnClickListener {
            getDateTimeCalendar()
            // Passing true selects the 24-hour clock, matching the HH pattern used in onTimeSet.
            TimePickerDialog(appContext, this, hour, minute, true).show()
        }


        viewBinding.tvShareLocationDevice.text = deviceDesc
        viewBinding.tvShareLocationDateLimit.setText(function.getDate("dd/MM/yyyy"))
        viewBinding.tvShareLocationTimeLimit.setText(function.getTime())
    }

    private fun getDateTimeCalendar() {
        val cal = Calendar.getInstance()
        day = cal.get(Calendar.DAY_OF_MONTH)
        month = cal.get(Calendar.MONTH)
        year = cal.get(Calendar.YEAR)

        hour = cal.get(Calendar.HOUR_OF_DAY)
        minute = cal.get(Calendar.MINUTE)
    }

    /**
     * Only the url of the response is used.
     */
    private val isShareLocationObserver = Observer<ShareLocationData> { response ->
        showDataIntent(response.url)
    }

    private fun showDataIntent(data: String?) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "Unidad: $deviceDesc comparte su ubicación que vence el ${viewBinding.tvShareLocationDateLimit.text} ${viewBinding.tvShareLocationTimeLimit.text} en la siguiente URL: $data "
            )
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    /**
     * The loader is hidden whenever isLoading emits, whatever the value.
     */
    private val isLoadingObserver = Observer<Boolean> {
        viewBinding.rlShareLocationLoader.visibility = View.GONE
    }

    /**
     * The two known codes show the same generic message, and any other string is shown to the user
     * as it is.
     */
    private val isErrorObserver = Observer<String> { response ->
        when (response) {
            "error_exception" -> {
                Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG)
                    .show()
            }
            "error_response" -> {
                Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG)
                    .show()
            }
            else -> {
                Toast.makeText(appContext, response, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupViewModel(data: JSONObject) {
        viewBinding.rlShareLocationLoader.visibility = View.VISIBLE

        viewModel.postShareLocation(appContext, data)
        // Because the observers use viewLifecycleOwner, LiveData delivers updates only while the
        // view is active and removes them when the view is destroyed.
        viewModel.listShareLocation.observe(viewLifecycleOwner, isShareLocationObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is available only after super.onStart, so the layout is set here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, so a month of 2 with day 5 becomes "5/3/" plus the
        // year before it is passed to changeDateFormat.
        val date = "$day/${month + 1}/$year"
        val selectDate = function.changeDateFormat(date, "dd/MM/yyyy", "dd/MM/yyyy")
        viewBinding.tvShareLocationDateLimit.setText(selectDate)
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        // Hour and minute are not zero-padded here; for example, 9 and 5 build "9:5:00" before it
        // goes through changeDateFormat with HH:mm:ss on both sides.
        val time = "$hour:$minute:00"
        val selectTime = function.changeDateFormat(time, "HH:mm:ss", "HH:mm:ss")
        viewBinding.tvShareLocationTimeLimit.setText(selectTime)
    }
}
