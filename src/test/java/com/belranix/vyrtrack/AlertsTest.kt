/*
 * Checks the alerts tab end to end: loading the demo account's list, pull-to-refresh, the detail
 * screen, the alert's map with its footer toggle, and how failed loads look. Every test starts
 * from a saved login and waits past the splash. Fixed replies through the shared `reply` switch
 * the backend's answers.
 */
package com.belranix.vyrtrack

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belranix.vyrtrack.view.ui.fragment.AlertsFragment
import com.belranix.vyrtrack.viewmodel.AlertsViewModel
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AlertsTest : AppTest() {

    /** Logged in as demo, the alerts tab with its first load done. */
    private fun openAlerts() {
        // 2100 ms carries the clock past the splash's 2 s, so the main screen with its bottom
        // navigation is showing.
        launchLoggedIn().advance(2100)
        host.click("navigation_alerts")
        // The demo data has three alerts for this account, so a count of three means the first
        // load has finished.
        assertTrue(host.until { rows() == 3 })
    }

    private fun rows() = host.find<RecyclerView>("rv_alerts_list").adapter!!.itemCount

    private fun text(id: String, n: Int = 0) = host.find<TextView>(id, n).text.toString()

    @Test
    fun alertsTabListsTheAccountsAlertsAndRefreshReloads() {
        openAlerts()
        // The demo account's three alerts, newest first; the other account's alert is not among them.
        assertEquals("FRG-012", text("tv_view_alert_device"))
        assertEquals("Exceso de velocidad", text("tv_view_alert_subject"))
        // Rows 1 and 2 continue the newest-first order after row 0.
        assertEquals(listOf("MTO-456", "CMN-789"), listOf(text("tv_view_alert_device", 1), text("tv_view_alert_device", 2)))
        assertEquals(0, host.count("tv_no_alerts"))

        // From here on every call gets an OK reply with no items, so the refresh has to empty the
        // list and show the empty-state text.
        reply = """{"status":"OK","msg":"OK","items":[]}"""
        pull("srl_alerts")
        assertTrue(host.until { rows() == 0 })
        assertEquals("No hay alertas", text("tv_no_alerts"))
    }

    @Test
    fun tappingAnAlertOpensItsDetail() {
        openAlerts()
        val datetime = text("tv_view_alert_datetime", 1)
        host.click("rl_view_alert_item", 1)
        assertEquals("Detalle de Alerta", text("tv_toolbar_fragment_layout_title"))
        assertEquals("Vehiculo detenido", text("tv_alert_detail_subject"))
        assertEquals("MTO-456 se detuvo con el motor encendido", text("tv_alert_detail_message"))
        assertEquals(datetime, text("tv_alert_detail_datetime"))
    }

    @Test
    fun alertMapShowsItsPlaceAndTheFooterHidesAndShows() {
        openAlerts()
        val datetime = text("tv_view_alert_datetime", 2)
        host.click("rl_view_alert_item", 2)
        host.click("ly_alert_detail_map")
        host.advance(300)
        val map = host.map()!!
        assertEquals(1, map.markers.size)
        assertEquals(LatLng(-12.0590, -77.0910), map.markers[0].position)
        assertEquals(listOf("CMN-789", "Motor apagado", datetime, "Av. Colonial 1500, Lima"),
            listOf("device", "alert", "datetime", "address").map { text("tv_alert_location_map_$it") })

        map.clickMap(map.cameraPosition.target)
        assertEquals(0, host.count("ly_alert_location_map_footer"))
        map.clickMarker(map.markers[0])
        assertEquals(1, host.count("ly_alert_location_map_footer"))
    }

    @Test
    fun failedLoadsHideTheListWithTheirErrorCode() {
        launchLoggedIn().advance(2100)
        // Each body is paired with the error code the view model should end with. An ERROR status
        // gives error_data, a non-JSON body gives error_exception, and "" makes the front answer
        // 503, which gives error_response.
        val cases = listOf(
            """{"status":"ERROR","msg":"Usuario o contraseña incorrectos"}""" to "error_data",
            "<html>Bad gateway</html>" to "error_exception",
            "" to "error_response")
        for ((body, code) in cases) {
            reply = body
            // Leaving for the fleets tab and coming back reloads the alerts with the current
            // reply.
            host.click("navigation_fleets")
            host.click("navigation_alerts")
            // The alerts fragment sits inside the nav host, which is the activity's first
            // fragment. Asking ViewModelProvider with that fragment as owner returns the same view
            // model the fragment uses.
            val fragment = (host.activity as FragmentActivity).supportFragmentManager.fragments[0]
                .childFragmentManager.fragments.single { it is AlertsFragment }
            val viewModel = ViewModelProvider(fragment).get(AlertsViewModel::class.java)
            assertTrue(body, host.until { viewModel.errorCode.value == code })
            assertEquals(0, host.count("rl_alerts_list"))
            assertEquals("No hay alertas", text("tv_no_alerts"))
        }
    }
}
