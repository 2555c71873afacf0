/*
 * Tests the device history screen: the default range, choosing start and end through date and time
 * pickers, the result list, and the map for one point or a whole range. It also covers the map's
 * settings, its periodic refresh with stop and resume, and the refusal of ranges that are too
 * long. Filters are set by confirming the picker dialogs the way a user would. Fixed replies built
 * by items() and item() stand in for the server when a test needs known positions.
 */
package com.belranix.vyrtrack

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.belranix.vyrtrack.model.data.DeviceData
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HistoryTest : AppTest() {

    /** Logged in, devices tab, history of the first row (V001, ABC-123) with its first load done. */
    private fun openHistory() {
        openDevicesTab()
        host.click("rl_device_item_history")
        // The start field shows the screen has opened, and the loader being gone shows the first
        // request has finished.
        assertTrue(host.until { host.count("tv_device_history_start_date") > 0 && host.count("rl_device_history_loader") == 0 })
    }

    /** Sets the start or end filter through its date picker, then its time picker. */
    private fun pick(button: String, day: Calendar, hour: Int, minute: Int) {
        // Clicking opens a date picker. After it is confirmed and idled, the time picker follows,
        // so the two must be handled in this order.
        host.click(button)
        host.dialogs().filterIsInstance<DatePickerDialog>().last().run {
            updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        host.idle()
        host.dialogs().filterIsInstance<TimePickerDialog>().last().run {
            updateTime(hour, minute)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        host.idle()
    }

    /**
     * A negative count moves forward, so daysAgo(-1) is tomorrow.
     */
    private fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DATE, -days) }

    private fun text(id: String) = host.find<TextView>(id).text.toString()

    /**
     * One history position in the server's JSON shape. Only latitude and address change, so tests
     * can tell answers apart by them.
     */
    private fun item(lat: String, address: String) = """{"latitude":"$lat","longitude":"-77.0","altitude":"0",
        "heading":"0","address":"$address","speed":"0","speed_units":"km/h","timestamp":"0","timestamp_date":"01/03/2026",
        "timestamp_time":"10:00:00","estado":"Detenido","battery":"90","temperature_sensor":"0","temperature_units":"C",
        "odometer":"0","odometer_units":"km","relative":"","number":"1","vehicleType":"auto"}"""

    private fun items(vararg list: String) = """{"status":"OK","msg":"OK","items":[${list.joinToString(",")}]}"""

    @Test
    fun historyShowsTheRangeNewestFirstAndOpensItsMaps() {
        openHistory()
        assertEquals("ABC-123", text("tv_toolbar_fragment_layout_title"))
        val end = text("tv_device_history_end_date")
        // take(10) is the "dd/MM/yyyy" part, so the default range starts at midnight of the end's
        // day.
        assertEquals(end.take(10) + " 00:00:00", text("tv_device_history_start_date"))
        val endMillis = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).parse(end)!!.time
        // The default end is the current time, allowed to differ by up to a minute.
        assertTrue(Math.abs(System.currentTimeMillis() - endMillis) < 60_000)

        // From yesterday, so all six of V001's positions (5..90 minutes old) fall in the range.
        pick("ly_device_history_start_date", daysAgo(1), 0, 0)
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(daysAgo(1).time) + " 00:00:00",
            text("tv_device_history_start_date"))
        host.click("ly_device_history_search")
        assertTrue(host.until { host.find<RecyclerView>("rv_device_history_list").adapter!!.itemCount == 6 })
        assertEquals("Av. Nicolas Ayllon 800, Ate", text("tv_view_history_address"))
        // Row 1 comes second in newest-first order.
        assertEquals("Av. Nicolas Ayllon 300, La Victoria", host.find<TextView>("tv_view_history_address", 1).text)

        // Opening one row's map shows only that position, with its address in the footer.
        host.click("rl_view_device_history_item", 1)
        assertTrue(host.until { host.map()?.markers?.size == 1 })
        assertEquals(-12.0510, host.map()!!.markers[0].position.latitude, 1e-9)
        assertEquals("Av. Nicolas Ayllon 300, La Victoria", text("tv_device_history_map_address"))
        host.click("rl_toolbar_fragment_layout_exit")

        host.click("rl_toolbar_fragment_layout_map")
        assertTrue(host.until { host.map()?.markers?.size == 6 })
        host.click("rl_toolbar_fragment_layout_exit")

        pick("ly_device_history_start_date", daysAgo(3), 0, 0)
        // A one-minute window three days back contains none of V001's positions, so the
        // empty-state text replaces the list.
        pick("ly_device_history_end_date", daysAgo(3), 0, 1)
        host.click("ly_device_history_search")
        assertTrue(host.until { host.count("tv_no_events") == 1 && host.count("rv_device_history_list") == 0 })
        // The map of an empty range opens empty.
        host.click("rl_toolbar_fragment_layout_map")
        assertTrue(host.until { host.count("rl_device_history_map_settings") == 1 && host.count("rl_device_history_map_loader") == 0 })
        assertTrue(host.map()!!.markers.isEmpty())
    }

    @Test
    fun historyMapOfARangeEndingNowRefreshesUntilStopped() {
        openHistory()
        pick("ly_device_history_start_date", daysAgo(1), 0, 0)
        host.click("ly_device_history_search")
        assertTrue(host.until { host.find<RecyclerView>("rv_device_history_list").adapter!!.itemCount == 6 })
        host.click("rl_toolbar_fragment_layout_map")
        assertTrue(host.until { host.map()?.markers?.size == 6 })
        val map = host.map()!!

        // Marker 2 is the third position of the route, and tapping it shows that point's address.
        map.clickMarker(map.markers[2])
        assertEquals("Av. Grau 650, Lima", text("tv_device_history_map_address"))

        host.click("rl_device_history_map_settings")
        host.click("rd_satellite_map_dialog")
        host.click("sc_route_map_dialog")
        host.click("sc_location_map_dialog")
        assertEquals(4, map.mapType)
        // With the route turned off the single polyline is hidden, and with locations off only the
        // last marker stays visible.
        assertFalse(map.polylines.single().isVisible)
        assertEquals(listOf(false, false, false, false, false, true), map.markers.map { it.isVisible })
        // Cancelling the dialog closes the settings, and idle() lets that settle before the
        // refresh is checked.
        host.dialogs().last().cancel()
        host.idle()

        reply = items(item("-12.5", "Nuevo punto"))
        // The range ends now, so after 10 s the map reloads from the current reply, which has one
        // point.
        host.advance(10_000)
        assertTrue(host.until { map.markers.size == 1 })
        assertEquals(-12.5, map.markers[0].position.latitude, 1e-9)

        host.click("rl_device_history_map_stop")
        reply = items(item("-12.6", "A"), item("-12.7", "B"))
        // While stopped, a refresh period passes and a further second of settling still leaves the
        // old single marker.
        host.advance(10_000)
        host.settle(1000)
        assertEquals(-12.5, map.markers.single().position.latitude, 1e-9)

        // Clicking stop again resumes, and the next period picks up the two-point reply.
        host.click("rl_device_history_map_stop")
        host.advance(10_000)
        assertTrue(host.until { map.markers.size == 2 })
    }

    @Test
    fun historyMapDrawsOnePointOrTheRangeRoute() {
        launchLoggedIn().advance(2100)
        val nav = host.activity.findNavController(R.id.nav_host_fragment)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Building the arguments directly gives a range from yesterday to tomorrow in "yyyy-MM-dd
        // HH:mm:ss", which holds all six positions.
        nav.navigate(R.id.navigation_device_history_map, bundleOf("deviceId" to "V001", "deviceDesc" to "ABC-123",
            "dateStart" to day.format(daysAgo(1).time) + " 00:00:00", "dateEnd" to day.format(daysAgo(-1).time) + " 00:00:00"))
        assertTrue(host.until { host.map()?.markers?.size == 6 })
        val route = host.map()!!
        // Only the last position has zIndex 1, so it is drawn above the route's other markers.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 1f), route.markers.map { it.zIndex })
        assertEquals(R.drawable.marker_0_32x32, route.markers[0].icon!!.resourceId)
        // The route's polyline goes through the markers' positions in the same order.
        assertEquals(route.markers.map { it.position }, route.polylines.single().points)
        assertEquals(listOf(Dot::class, Gap::class, Dash::class, Gap::class), route.polylines.single().pattern!!.map { it::class })
        assertEquals(-12.0522, route.markers.last().position.latitude, 1e-9)
        assertEquals(0, host.count("ly_device_history_map_footer"))
        // The third point's DeviceData is kept to open the single-point map with later.
        val point = route.markers[2].tag as DeviceData
        host.click("rl_toolbar_fragment_layout_exit")

        // One point is drawn from the argument alone: no request (a server error would close it), no refresh.
        reply = ""
        nav.navigate(R.id.navigation_device_history_map, bundleOf("deviceData" to point, "deviceId" to "V001", "deviceDesc" to "ABC-123"))
        host.idle()
        val one = host.map()!!
        assertEquals(point.latitude.toDouble(), one.markers.single().position.latitude, 1e-9)
        assertTrue(one.polylines.isEmpty())
        assertEquals("Av. Grau 650, Lima", text("tv_device_history_map_address"))
        host.advance(10_000)
        host.settle(500)
        assertEquals(1, host.map()!!.markers.size)
        // No toast after a full refresh period shows that no call was made.
        assertNull(host.latestToast())
    }

    @Test
    fun historyRangeOverTwoDaysIsRefusedAndNothingSent() {
        openHistory()
        // The start is set to a fixed day at 10:00, so each end below is measured from the same
        // point.
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2) }
        pick("ly_device_history_start_date", day, 10, 0)
        // end day (March), whether the range is accepted
        for ((endDay, accepted) in listOf(2 to true, 4 to true, 5 to false, 1 to false)) {
            // Clearing the shown toasts means latestToast() reflects only this pass.
            ShadowToast.reset()
            // Each pass has its own address text, so finding it proves this search was answered
            // and was not left over from an earlier one.
            reply = items(item("-12.0", "Respuesta $endDay"))
            pick("ly_device_history_end_date", Calendar.getInstance().apply { set(2026, Calendar.MARCH, endDay) }, 12, 0)
            host.click("ly_device_history_search")
            if (accepted) {
                assertTrue("$endDay", host.until { host.texts().contains("Respuesta $endDay") })
                assertNull(host.latestToast())
            } else {
                host.settle(500)
                assertEquals("El rango máximo es de 2 días.", host.latestToast())
                assertFalse(host.texts().contains("Respuesta $endDay"))
            }
        }
    }
}
