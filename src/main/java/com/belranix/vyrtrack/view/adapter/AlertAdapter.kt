/*
 * Shows alerts in a RecyclerView, one row per AlertData with plate, date-time and subject, and
 * reports row taps to an IAlertCallback. The adapter keeps its own list: updateData replaces it
 * and asks for a full rebind, and onBindViewHolder then reads entries by position.
 */
package com.belranix.vyrtrack.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belranix.vyrtrack.databinding.ViewAlertItemBinding
import com.belranix.vyrtrack.model.data.AlertData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.callback.IAlertCallback

class AlertAdapter(private val alertListener: IAlertCallback, private val appContext: Context):
    RecyclerView.Adapter<AlertAdapter.ViewHolder>() {

    /**
     * Only updateData writes this list; it stays empty until the first call, so no rows show
     * before then.
     */
    private var listAlerts:ArrayList<AlertData> = arrayListOf()
    private var function:Function = Function()

    /**
     * Keeps one row's views so each bind reuses them instead of looking them up again.
     */
    class ViewHolder(viewBinding: ViewAlertItemBinding):RecyclerView.ViewHolder(viewBinding.root){
        val item: RelativeLayout = viewBinding.rlViewAlertItem
        val itemDevice: TextView = viewBinding.tvViewAlertDevice
        val itemDateTime: TextView = viewBinding.tvViewAlertDatetime
        val itemSubject: TextView = viewBinding.tvViewAlertSubject
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewAlertItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))

    override fun getItemCount(): Int = listAlerts.count()

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataItem = listAlerts[position]

        // Date and time parts are joined with one space into a single line of text.
        val date_time = "${dataItem.timestamp_date} ${dataItem.timestamp_time}"
        holder.itemDevice.text = dataItem.licensePlate
        holder.itemDateTime.text = date_time
        holder.itemSubject.text= dataItem.subject

        // The item and position are captured when the row is bound and handed to the callback on
        // tap.
        holder.item.setOnClickListener { alertListener.onItemClicked(dataItem, position) }
    }

    /**
     * Copies the given items, so later changes to the caller's list don't reach the rows;
     * notifyDataSetChanged redraws every row because no per-item change is tracked.
     */
    fun updateData(data:List<AlertData>){
        listAlerts.clear()
        listAlerts.addAll(data)
        notifyDataSetChanged()
    }
}
