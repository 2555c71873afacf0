/*
 * Shows a full-screen dialog listing one device's history events between a start and an end
 * date-time, loaded through DeviceHistoryDialogViewModel and passed to DeviceHistoryAdapter in
 * reversed order. The two filter bounds are kept as "dd/MM/yyyy HH:mm:ss" strings:
 * initializeParamsForService turns them into the "yyyy-MM-dd HH:mm:ss" request params, and
 * setupViewModel fetches only when the bounds are 0 to 2 calendar days apart. Picking a bound
 * chains a date picker into a time picker, and statusDatePicker decides which bound the result
 * replaces. Tapping an event or the map button navigates to the history map with the device and
 * either the event or the range.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.device

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.DeviceHistoryDialogFragmentBinding
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.DeviceHistoryAdapter
import com.belranix.vyrtrack.view.callback.IDeviceHistoryCallback
import com.belranix.vyrtrack.viewmodel.DeviceHistoryDialogViewModel
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class DeviceHistoryDialogFragment : DialogFragment(), IDeviceHistoryCallback, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private lateinit var viewBinding: DeviceHistoryDialogFragmentBinding
    private lateinit var viewModel: DeviceHistoryDialogViewModel
    private lateinit var deviceId: String
    private lateinit var deviceDesc: String

    private lateinit var params: JSONObject
    private lateinit var function: Function
    private lateinit var deviceHistoryAdapter: DeviceHistoryAdapter
    private lateinit var appContext: Context

    /**
     * Count of events from the last response; it is reset to 0 before each fetch, so
     * checkItemsLength shows the empty message until data arrives.
     */
    private var eventsCount = 0
    /**
     * Day, month, year, hour and minute hold the current time from getDateTimeCalendar and only
     * seed where the pickers open.
     */
    private var day = 0
    private var month = 0
    private var year = 0
    private var hour = 0
    private var minute = 0
    /**
     * Picker results: savedMonth is already 1-based, while month above stays 0-based as Calendar
     * returns it.
     */
    private var savedDay = 0
    private var savedMonth = 0
    private var savedYear = 0
    private var savedHour = 0
    private var savedMinute = 0

    @Suppress("PropertyName", "PrivatePropertyName")
    companion object {
        const val TAG = "LOG - DeviceHistoryDialogFragment..."

        fun newInstance(): DeviceHistoryDialogFragment {
            return DeviceHistoryDialogFragment()
        }
    }

    /**
     * Holds "start_date" or "end_date"; any other value makes onTimeSet discard the picked time.
     */
    private var statusDatePicker = ""
    private var filterStartDate = ""
    private var filterEndDate = ""

    /* Device Observer */
    private val isDeviceObserver = Observer<List<DeviceData>> { response ->

        eventsCount = response.size
        checkItemsLength()

        // reordering the list to be displayed
        val list: List<DeviceData> = response.reversed()
        deviceHistoryAdapter.updateData(list)
    }

    /* is Loading Observer */
    private val isLoadingObserver = Observer<Boolean> { _ ->
        viewBinding.srlDeviceHistory.isRefreshing = false
        viewBinding.rlDeviceHistoryLoader.visibility = View.GONE
        checkItemsLength()
    }

    /* is Error Observer */
    private val isErrorObserver = Observer<String> { response ->
        when (response) {
            "error_exception" -> {
                viewBinding.rlDeviceHistoryList.visibility = View.GONE
            }
            "error_response" -> {
                viewBinding.rlDeviceHistoryList.visibility = View.GONE
            }
            "error_data" -> {
                viewBinding.rlDeviceHistoryList.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DeviceHistoryDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context
        function = Function()
        params = JSONObject()

        viewModel = ViewModelProvider(this)[DeviceHistoryDialogViewModel::class.java]
        // Both arguments must be present, because casting a null to the non-null String type
        // throws.
        deviceId = arguments?.getSerializable("deviceId") as String
        deviceDesc = arguments?.getSerializable("deviceDesc") as String
        deviceHistoryAdapter = DeviceHistoryAdapter(this, appContext)

        viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = deviceDesc

        viewBinding.toolbar.rlToolbarFragmentLayoutExit.setOnClickListener {
            dismiss()
        }
        viewBinding.lyDeviceHistorySearch.setOnClickListener {
            // Rebuilds params from the current filters before loading, because setupViewModel
            // sends params as they stand.
            initializeParamsForService()
            setupViewModel()
        }
        viewBinding.lyDeviceHistoryStartDate.setOnClickListener {
            statusDatePicker = "start_date"
            getDateTimeCalendar()
            DatePickerDialog(appContext, this, year, month, day).show()
        }
        viewBinding.lyDeviceHistoryEndDate.setOnClickListener {
            statusDatePicker = "end_date"
            getDateTimeCalendar()
            DatePickerDialog(appContext, this, year, month, day).show()
        }
        viewBinding.srlDeviceHistory.setOnRefreshListener {
            setupViewModel()
        }
        viewBinding.toolbar.rlToolbarFragmentLayoutMap.setOnClickListener {

            // The map screen receives the full bounds, seconds included, in the same format as the
            // request params.
            val dateFormatFrom = "dd/MM/yyyy HH:mm:ss"
            val dateFormatTo = "yyyy-MM-dd HH:mm:ss"
            val dateStart = function.changeDateFormat(filterStartDate, dateFormatFrom, dateFormatTo)
            val dateEnd = function.changeDateFormat(filterEndDate, dateFormatFrom, dateFormatTo)

            val bundle = bundleOf(
                "deviceId" to deviceId,
                "deviceDesc" to deviceDesc,
                "dateStart" to dateStart,
                "dateEnd" to dateEnd
            )
            findNavController().navigate(R.id.navigation_device_history_map, bundle)
        }

        setupUI()
        // Filters must be set before params are built and before the first load reads them.
        initializeDate()
        initializeParamsForService()
        setupViewModel()
    }

    private fun initializeDate() {

        val dateNow = function.getDate("dd/MM/yyyy")
        // Default range runs from midnight today up to the current time, which is 0 days apart and
        // so passes the range check.
        filterStartDate = "$dateNow 00:00:00"
        filterEndDate = function.getDateTime("dd/MM/yyyy HH:mm:ss")

        viewBinding.tvDeviceHistoryStartDate.text = filterStartDate
        viewBinding.tvDeviceHistoryEndDate.text = filterEndDate
    }

    private fun initializeParamsForService() {

        val dateFormatFrom = "dd/MM/yyyy HH:mm:ss"
        val dateFormatTo = "yyyy-MM-dd HH:mm:ss"
        val dateStart = function.changeDateFormat(filterStartDate, dateFormatFrom, dateFormatTo)
        val dateEnd = function.changeDateFormat(filterEndDate, dateFormatFrom, dateFormatTo)

        params.put("device", deviceId)
        params.put("date_start", dateStart)
        params.put("date_end", dateEnd)
    }

    private fun getDateTimeCalendar() {

        val cal: Calendar = Calendar.getInstance()
        day = cal.get(Calendar.DAY_OF_MONTH)
        month = cal.get(Calendar.MONTH)
        year = cal.get(Calendar.YEAR)
        hour = cal.get(Calendar.HOUR_OF_DAY)
        minute = cal.get(Calendar.MINUTE)
    }

    private fun setupUI() {
        with(viewBinding.rvDeviceHistoryList) {
            layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            adapter = deviceHistoryAdapter
        }
    }

    /**
     * Starts a fetch when the filters span 0 to 2 calendar days, otherwise shows a message and
     * stops the refresh spinner. Registering the same observer again with the same owner is
     * ignored by LiveData, so repeated searches do not stack observers.
     */
    private fun setupViewModel() {

        val dateFormatFrom = "dd/MM/yyyy HH:mm:ss"
        // Times are dropped, so only calendar days count: a start on the 1st at 23:00 and an end
        // on the 3rd at 01:00 give 2.
        val dateFormatTo = "yyyy-MM-dd"
        val dateStart = function.changeDateFormat(filterStartDate, dateFormatFrom, dateFormatTo)
        val dateEnd = function.changeDateFormat(filterEndDate, dateFormatFrom, dateFormatTo)

        // whole days between both dates, rounded to absorb daylight saving shifts
        val dayFormat = SimpleDateFormat(dateFormatTo, Locale.US)
        // The !! only satisfies the nullable return type, because an unparseable string makes
        // parse throw.
        val dateStartMillis = dayFormat.parse(dateStart)!!.time
        val dateEndMillis = dayFormat.parse(dateEnd)!!.time
        // A day shortened to 23 hours by daylight saving yields about 0.958, which rounds to 1.
        val diffDay = Math.round((dateEndMillis - dateStartMillis) / TimeUnit.DAYS.toMillis(1).toDouble())

        // A negative value means the end is before the start and is rejected like a span over 2
        // days.
        if (diffDay in 0L..2L) {

            eventsCount = 0
            viewBinding.rlDeviceHistoryLoader.visibility = View.VISIBLE
            viewModel.getDevices(appContext, params)
            viewModel.listDevices.observe(viewLifecycleOwner, isDeviceObserver)
            viewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
            viewModel.errorCode.observe(viewLifecycleOwner, isErrorObserver)

        } else {
            Toast.makeText(appContext, "El rango máximo es de 2 días.", Toast.LENGTH_SHORT).show()
            viewBinding.srlDeviceHistory.isRefreshing = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to full screen once it exists, since the style alone does not
        // size the window.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onItemClicked(deviceData: DeviceData, position: Int) {
        Log.d(TAG, "onItemClicked: $deviceData")

        // Sends the single clicked event instead of a date range.
        val bundle = bundleOf(
            "deviceData" to deviceData,
            "deviceId" to deviceId,
            "deviceDesc" to deviceDesc
        )
        findNavController().navigate(R.id.navigation_device_history_map, bundle)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        savedDay = dayOfMonth
        // DatePicker months are 0-based, so 2 (March) becomes 3 for the "dd/MM/yyyy" string.
        savedMonth = month + 1
        savedYear = year
        getDateTimeCalendar()
        // Refreshes hour and minute so the 24-hour time picker opens at the current time.
        TimePickerDialog(appContext, this, hour, minute, true).show()
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        savedHour = hourOfDay
        savedMinute = minute

        val dateFormatFrom = "dd/MM/yyyy HH:mm"
        val dateFormatTo = "dd/MM/yyyy HH:mm:ss"
        // Parts are not zero-padded (9 minutes shows as "9"), so changeDateFormat is what rewrites
        // the value into the padded format with seconds that the filters use.
        val dateTimeString = "$savedDay/$savedMonth/$savedYear $savedHour:$savedMinute"
        val dateTimeAux = function.changeDateFormat(dateTimeString, dateFormatFrom, dateFormatTo)

        when (statusDatePicker) {
            "start_date" -> {
                viewBinding.tvDeviceHistoryStartDate.text = dateTimeAux
                filterStartDate = dateTimeAux
            }
            "end_date" -> {
                viewBinding.tvDeviceHistoryEndDate.text = dateTimeAux
                filterEndDate = dateTimeAux
            }
        }
    }

    /**
     * Switches between the no-events message and the list according to eventsCount; both the data
     * and loading observers call it, so the outcome does not depend on which emits first.
     */
    private fun checkItemsLength() {

        when {
            eventsCount == 0 -> {
                viewBinding.tvNoEvents.visibility = View.VISIBLE
                viewBinding.rlDeviceHistoryList.visibility = View.GONE
            }
            else -> {
                viewBinding.tvNoEvents.visibility = View.GONE
                viewBinding.rlDeviceHistoryList.visibility = View.VISIBLE
            }
        }
    }
}
