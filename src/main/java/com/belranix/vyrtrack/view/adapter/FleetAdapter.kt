/*
 * Shows fleet rows in a RecyclerView and narrows them by a case-insensitive search on their
 * description. updateData replaces the full list, which becomes both the shown list and the source
 * the filter reads from. The filter builds a matching list on a worker thread, and its publish
 * step swaps that list in as the shown list and redraws. Only rows with a positive device count
 * forward taps to the IFleetCallback, with the item and its bound position.
 */
package com.belranix.vyrtrack.view.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belranix.vyrtrack.databinding.ViewFleetItemBinding
import com.belranix.vyrtrack.model.data.FleetData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.callback.IFleetCallback

class FleetAdapter(
    private val fleetListener: IFleetCallback,
    private val appContext: Context
) : RecyclerView.Adapter<FleetAdapter.ViewHolder>(), Filterable {
    private val lTag = "FleetAdapter"
    /**
     * Rows currently shown. getItemCount and onBindViewHolder read only this list, so it holds
     * either the full list or the last filter result.
     */
    private var listFleets: ArrayList<FleetData> = arrayListOf()
    private var function = Function()
    /**
     * Full list from the last updateData call. Every search filters this list and never the shown
     * one, so a shorter query can widen the results again.
     */
    private var listFleetsCopy: ArrayList<FleetData> = arrayListOf()
    private var listFleetsFiltered: ArrayList<FleetData> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewFleetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int {
        return listFleets.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fleetData = listFleets[position]
        holder.itemFleet.text = fleetData.desc
        holder.itemOtherData.text = fleetData.deviceCount

        // deviceCount arrives as text and is parsed here. For example, "3" makes the row
        // clickable, while "0" leaves it without a listener.
        if (fleetData.deviceCount.toInt() > 0) {
            holder.item.setOnClickListener {
                // The position passed is the one at bind time, captured in the lambda.
                fleetListener.onItemClicked(fleetData, position)
            }
        } else {
            // A recycled holder must not keep the listener of a previous item
            holder.item.setOnClickListener(null)
        }
    }

    // A new list each time: one that a search is filtering on its worker thread is never changed.
    fun updateData(data: List<FleetData>) {
        listFleets = ArrayList(data)
        notifyDataSetChanged()
        // The shown list and the search source are the same instance until a non-empty search
        // produces a separate filtered list.
        listFleetsCopy = listFleets
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(search: CharSequence?): FilterResults {
                Log.d(lTag, "performFiltering: $search")

                // An empty query yields the full list instance itself. Otherwise each description
                // is tested with a lowercase substring match, so "nor" matches "North Depot".
                listFleetsFiltered = (
                    if (search.toString().isEmpty()) listFleetsCopy
                    else listFleetsCopy.filter {
                        it.desc.lowercase().contains(search.toString().lowercase())
                    } as ArrayList<FleetData>
                )

                val filterResults = FilterResults()
                filterResults.values = listFleetsFiltered

                return filterResults
            }

            override fun publishResults(search: CharSequence?, filterResults: FilterResults?) {
                Log.d(lTag, "publishResults: $search")
                // Runs on the UI thread after performFiltering, so the shown list changes only
                // here, followed by a full redraw.
                listFleets = filterResults!!.values as ArrayList<FleetData>
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(viewBinding: ViewFleetItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val itemFleet: TextView = viewBinding.tvViewFleetFleet
        val itemOtherData: TextView = viewBinding.tvViewFleetOtherData
        val item: RelativeLayout = viewBinding.rlViewFleetItem
        val itemMap: LinearLayout = viewBinding.lyViewFleetMap
    }
}
