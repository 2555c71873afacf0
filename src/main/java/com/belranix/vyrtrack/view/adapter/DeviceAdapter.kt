/*
 * Shows fleet devices as RecyclerView rows and narrows them by a search on the device description.
 * updateData sets one list as both the shown list and the search source. The filter builds a
 * narrower list on a worker thread, and publishResults makes it the shown list. getItemCount and
 * onBindViewHolder read only listDevices, so they always agree on which list is shown. Clicks on a
 * row's location, history and commands areas go to the IDeviceCallback with that row's data and
 * position.
 */
package com.belranix.vyrtrack.view.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.ViewDeviceItemBinding
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.callback.IDeviceCallback

import java.util.Locale

/**
 *      Complete Device list Adapter in RecyclerView
 * */
class DeviceAdapter(
    private val deviceListener: IDeviceCallback,
    private val appContext: Context
) : RecyclerView.Adapter<DeviceAdapter.ViewHolder>(), Filterable {
    private val lTag = "DeviceAdapter"
    /**
     * The list currently shown. publishResults replaces it with each filter result.
     */
    private var listDevices: ArrayList<FleetDevicesData> = ArrayList()
    private var function: Function = Function()

    /**
     * Holds the full list from the last updateData. Every search runs against it, so a narrow
     * search never loses rows for the next one.
     */
    private var listDevicesCopy: ArrayList<FleetDevicesData> = ArrayList()
    /**
     * performFiltering writes this on the filter's worker thread. For an empty search it is the
     * same list object as listDevicesCopy.
     */
    private var listDevicesFiltered: ArrayList<FleetDevicesData> = ArrayList()

    class ViewHolder(viewBinding: ViewDeviceItemBinding) : RecyclerView.ViewHolder(viewBinding.root)
    {
        val itemVehicle: TextView = viewBinding.tvDeviceItemVehicle
        val itemDatetime: TextView = viewBinding.tvDeviceItemDatetime
        val itemStatus: TextView = viewBinding.tvDeviceItemStatus
        val itemAddress: TextView = viewBinding.tvDeviceItemAddress
        val itemSpeed: TextView = viewBinding.tvDeviceItemSpeed
        val itemLocation: LinearLayout = viewBinding.rlDeviceItemLocation
        val itemHistory: LinearLayout = viewBinding.rlDeviceItemHistory
        val itemCommands: LinearLayout = viewBinding.rlDeviceItemCommands
        val itemTypeCar: ImageView = viewBinding.includeImageviewCar.ivItemTypeCar
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = listDevices.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: FleetDevicesData = listDevices[position]
        // The date and time are joined with a single space.
        val datetime: String = data.timestamp_date + " " + data.timestamp_time
        holder.itemVehicle.text = data.deviceDesc
        holder.itemDatetime.text = datetime
        holder.itemStatus.text = data.estado
        holder.itemAddress.text = data.address
        holder.itemSpeed.text = data.speed

        Log.d("TAG","onBindViewHolder: "+data.vehicle_type)
        // The type is lowercased with Locale.ROOT, so "Camion" and "CAMION" both get the camion
        // icon. Any other type, including an empty one, gets ic_car. Every branch sets an image,
        // so a recycled holder never keeps the icon from an earlier row.
        when(data.vehicle_type.lowercase(Locale.ROOT)){
            "cisterna" -> holder.itemTypeCar.setImageDrawable(
                ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_cisterna)
            )
            "camion" -> holder.itemTypeCar.setImageDrawable(
                ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_camion)
            )
            "furgon" -> holder.itemTypeCar.setImageDrawable(
                ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_furgon)
            )
            "camioneta" -> holder.itemTypeCar.setImageDrawable(
                ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_camioneta)
            )
            "moto" -> holder.itemTypeCar.setImageDrawable(
                ContextCompat.getDrawable(appContext, R.drawable.ic_type_vehicle_moto)
            )
            else -> holder.itemTypeCar.setImageDrawable(
                ContextCompat.getDrawable(appContext, R.drawable.ic_car)
            )
        }

        // The listeners capture data and position at bind time. Binding this holder again replaces
        // them, so a click reports the row bound last.
        holder.itemLocation.setOnClickListener {
            deviceListener.onItemLocationClicked(data, position)
        }
        holder.itemHistory.setOnClickListener {
            deviceListener.onItemHistoryClicked(data, position)
        }
        holder.itemCommands.setOnClickListener{
            deviceListener.onItemCommandsClicked(data, position)
        }
    }

    /**
     * Copies the given elements into a new list of the adapter's own. A list is never changed once
     * made, so a search filtering on its worker thread meanwhile reads the previous list whole.
     */
    fun updateData(data: List<FleetDevicesData>) {
        listDevices = ArrayList(data)
        notifyDataSetChanged()
        // Both fields now point to the same list, so the shown list and the search source agree
        // until a filter runs.
        listDevicesCopy = listDevices
    }

    override fun getFilter(): Filter {
        return object: Filter(){
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                Log.d(lTag,"performFiltering: $constraint")
                // Kotlin turns a null constraint into the text "null", so only an empty constraint
                // returns every row.
                val searchText = constraint.toString()
                listDevicesFiltered = if (searchText.isEmpty()) {
                    listDevicesCopy
                } else {
                    val result = ArrayList<FleetDevicesData>()
                    for (row in listDevicesCopy) {
                        // Both sides are lowercased with Locale.ROOT, and any substring matches.
                        // For example, the search "tru" keeps the descriptions "Truck 7" and
                        // "TRUCK 9".
                        if (row.deviceDesc.lowercase(Locale.ROOT)
                                .contains(searchText.lowercase(Locale.ROOT))
                        ) {
                            result.add(row)
                        }
                    }
                    result
                }
                val filterResults = FilterResults()
                filterResults.values = listDevicesFiltered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                Log.d(lTag,"publishResults: $constraint")
                // This runs on the main thread after performFiltering. The cast holds because
                // performFiltering always stores an ArrayList of FleetDevicesData in values.
                listDevices = results!!.values as ArrayList<FleetDevicesData>
                notifyDataSetChanged()
            }
        }
    }

}
