/*
 * Shows the history points of one device as RecyclerView rows and sends a click on a row back to
 * the IDeviceHistoryCallback with its data and position. updateData refills the adapter's own list
 * in place and redraws every row, and onBindViewHolder reads that list by position.
 */
package com.belranix.vyrtrack.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belranix.vyrtrack.databinding.ViewHistoryItemBinding
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.callback.IDeviceHistoryCallback

/**
 *      History of Data for Device list Adapter in RecyclerView
 * */
class DeviceHistoryAdapter(
    private val deviceHistoryListener: IDeviceHistoryCallback,
    private val appContext: Context
) : RecyclerView.Adapter<DeviceHistoryAdapter.ViewHolder>() {
    private var listDeviceHistory: ArrayList<DeviceData> = ArrayList()
    private var function: Function = Function()

    class ViewHolder(viewBinding: ViewHistoryItemBinding) : RecyclerView.ViewHolder(viewBinding.root)
    {
        val item: RelativeLayout = viewBinding.rlViewDeviceHistoryItem
        val itemDateTime: TextView = viewBinding.tvViewHistoryDatetime
        val itemStatus: TextView = viewBinding.tvViewHistoryStatus
        val itemBattery: TextView = viewBinding.tvViewHistoryBattery
        val itemSpeed: TextView = viewBinding.tvViewHistorySpeed
        val itemAddress: TextView = viewBinding.tvViewHistoryAddress
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = listDeviceHistory.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: DeviceData = listDeviceHistory[position]
        val datetime: String = data.timestamp_date + " " + data.timestamp_time
        // The speed value and its unit are joined with a space, so "45" and "km/h" give "45 km/h".
        val speed: String = data.speed + " " + data.speed_units
        holder.itemDateTime.text = datetime
        holder.itemStatus.text = data.estado
        holder.itemBattery.text = data.battery
        holder.itemSpeed.text = speed
        holder.itemAddress.text = data.address
        // The listener captures this row's data and position. Binding the holder again replaces
        // it.
        holder.item.setOnClickListener {
            deviceHistoryListener.onItemClicked(data, position)
        }
    }

    fun updateData(data: List<DeviceData>) {
        // The elements are copied into the adapter's existing list, so later changes to the
        // caller's list do not reach the rows until updateData runs again. An empty list clears
        // all rows.
        listDeviceHistory.clear()
        listDeviceHistory.addAll(data)
        notifyDataSetChanged()
    }

}
