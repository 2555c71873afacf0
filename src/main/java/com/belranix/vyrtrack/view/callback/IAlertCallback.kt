/*
 * Lets an alert list report a tapped AlertData and its position.
 */
package com.belranix.vyrtrack.view.callback

import com.belranix.vyrtrack.model.data.AlertData

interface IAlertCallback {
    fun onItemClicked(alertData: AlertData, position: Int)
}
