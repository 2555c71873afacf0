/*
 * Receives FleetAdapter taps, which come only from fleets with a positive device count.
 */
package com.belranix.vyrtrack.view.callback

import com.belranix.vyrtrack.model.data.FleetData

interface IFleetCallback {
    fun onItemClicked(fleetData: FleetData, position: Int)
}
