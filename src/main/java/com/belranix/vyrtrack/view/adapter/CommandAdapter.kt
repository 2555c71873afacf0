/*
 * Lists the commands a device accepts, one row per DeviceCommandsData showing its description, and
 * passes the tapped command to an ICommandCallback. updateData replaces the whole list and
 * triggers a full rebind, and the view then asks getItemCount and onBindViewHolder for rows by
 * position.
 */
package com.belranix.vyrtrack.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belranix.vyrtrack.databinding.ViewCommandItemBinding
import com.belranix.vyrtrack.model.data.DeviceCommandsData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.callback.ICommandCallback

class CommandAdapter(private val commandListener: ICommandCallback, private val appContext: Context):
    RecyclerView.Adapter<CommandAdapter.ViewHolder>() {

    /**
     * Empty until updateData is called, so the list starts with no rows; updateData is the only
     * writer.
     */
    private var listDeviceCommands:ArrayList<DeviceCommandsData> = arrayListOf()
    private var function: Function = Function()

    class ViewHolder(viewBinding: ViewCommandItemBinding):RecyclerView.ViewHolder(viewBinding.root){
        val itemDescription: TextView = viewBinding.tvViewCommandDescription
        val item: RelativeLayout = viewBinding.rlViewCommandItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewCommandItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))

    override fun getItemCount(): Int = listDeviceCommands.count()

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataItem = listDeviceCommands[position]

        holder.itemDescription.text = dataItem.description
        // The callback gets the command and the position it had when this row was bound.
        holder.item.setOnClickListener { commandListener.onItemClicked(dataItem, position) }
    }

    /**
     * Clears and refills the list from data rather than keeping the caller's list, then rebinds
     * every row.
     */
    fun updateData(data:List<DeviceCommandsData>){
        listDeviceCommands.clear()
        listDeviceCommands.addAll(data)
        notifyDataSetChanged()
    }
}
