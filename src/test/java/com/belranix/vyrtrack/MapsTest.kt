/*
 * Exercises the fleets and devices tabs and the fleet and device map screens against the test
 * server's data. Markers, polylines and the camera are read from host.map(), and views are found
 * by their id names. Most tests open a tab, wait with until for the expected row or marker count,
 * and only then act. Setting reply changes what later loads see: empty gives no items, an empty
 * string gives a failed load, and null brings back the normal data. Map options are saved in
 * LOGIN_DATA, and maps opened later read them.
 */
package com.belranix.vyrtrack

import android.widget.CompoundButton
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belranix.vyrtrack.model.data.DeviceData
import com.belranix.vyrtrack.model.data.FleetDevicesData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.adapter.DeviceAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Fleets and devices tabs, the fleet and device location maps, and the map options. */
class MapsTest : AppTest() {

    /** Last positions of ABC-123 (V001) in data.txt, oldest first. */
    private val v001 = listOf(LatLng(-12.0464, -77.0428), LatLng(-12.0471, -77.0375), LatLng(-12.0480, -77.0311),
        LatLng(-12.0493, -77.0250), LatLng(-12.0510, -77.0192), LatLng(-12.0522, -77.0150))
    /**
     * A successful reply with no items, used to empty a list or a map on its next load.
     */
    private val empty = """{"status":"OK","items":[]}"""
    private val prefs get() = host.app.getSharedPreferences("LOGIN_DATA", 0)
    /**
     * Throws if no map is shown, so tests wait on host.map() with ?. before using this.
     */
    private val map: GoogleMap get() = host.map()!!

    private fun openFleets() {
        launchLoggedIn().advance(2100)
        // Three fleet rows are expected, and the third has no devices.
        assertTrue(host.until { host.count("rl_view_fleet_item") == 3 })
    }

    /**
     * row picks the device in the list; markers is the count to wait for, one per position with
     * the last drawn as the vehicle.
     */
    private fun openDeviceMap(row: Int, markers: Int) {
        host.click("rl_device_item_location", row)
        assertTrue(host.until { host.map()?.markers?.size == markers })
    }

    private fun text(idName: String) = host.find<TextView>(idName).text.toString()

    /**
     * Closes the top dialog as the back key would, then idles so the screen beneath is current for
     * the next lookup.
     */
    private fun back() = host.dialogs().last().onBackPressed().also { host.idle() }

    /** The stand-in server's own reply to a call of the demo user. */
    private fun serverReply(endpoint: String, params: String): String {
        // Posts the demo credentials plus params straight to the server, without the app, so a
        // test can set reply to exactly what the server sends.
        val connection = URL(server.baseUrl() + endpoint).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("account=demo&user=admin&password=admin123&$params".toByteArray()) }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    private fun assertNear(expected: LatLng, actual: LatLng) {
        // A tolerance of 1e-6 degrees lets computed points, such as the camera midpoint, compare
        // equal despite rounding.
        assertEquals(expected.latitude, actual.latitude, 1e-6)
        assertEquals(expected.longitude, actual.longitude, 1e-6)
    }

    @Test
    fun fleetsTabListsTheServersFleetsAndOpensTheirMaps() {
        openFleets()
        // Each row joins the name with the other-data text, which matches the fleet's device
        // count: fleet 0 shows 2 markers and Reserva has 0.
        assertEquals(listOf("Reparto Lima 2", "Carga Sur 2", "Reserva 0"), (0..2).map {
            "${host.find<TextView>("tv_view_fleet_fleet", it).text} ${host.find<TextView>("tv_view_fleet_other_data", it).text}" })
        host.click("rl_view_fleet_item", 0)
        // Fleet 0 opens with its two devices, and the general map opened next through
        // ly_fleets_view_map shows all four.
        assertTrue(host.until { host.map()?.markers?.size == 2 })
        assertEquals("Reparto Lima", text("tv_toolbar_fragment_layout_title"))
        // Each marker carries its FleetDevicesData in tag, in the fleet's order.
        assertEquals(listOf("ABC-123", "MTO-456"), map.markers.map { (it.tag as FleetDevicesData).deviceDesc })
        host.click("rl_toolbar_fragment_layout_exit")
        host.click("ly_fleets_view_map")
        assertTrue(host.until { host.map()?.markers?.size == 4 })
        assertEquals("General", text("tv_toolbar_fragment_layout_title"))
    }

    @Test
    fun searchKeepsTheNamesHoldingTheTextWhateverItsCase() {
        openFleets()
        host.click("rl_toolbar_main_search")
        // Matching ignores case, so CARGA finds Carga Sur; text with no match leaves 0 rows, and
        // clearing the text brings back all three.
        host.type("ssv_toolbar_main", "CARGA")
        assertTrue(host.until { host.count("rl_view_fleet_item") == 1 })
        assertEquals("Carga Sur", text("tv_view_fleet_fleet"))
        host.type("ssv_toolbar_main", "xyz")
        assertTrue(host.until { host.count("rl_view_fleet_item") == 0 })
        host.type("ssv_toolbar_main", "")
        assertTrue(host.until { host.count("rl_view_fleet_item") == 3 })

        host.click("navigation_devices")
        // On the devices tab the same search field filters the device adapter instead of the fleet
        // rows.
        val adapter = host.find<RecyclerView>("rv_devices_list").adapter!!
        assertTrue(host.until { adapter.itemCount == 4 })
        host.type("ssv_toolbar_main", "frg")
        assertTrue(host.until { adapter.itemCount == 1 })
        assertEquals("FRG-012", text("tv_device_item_vehicle"))
        host.type("ssv_toolbar_main", "nada")
        assertTrue(host.until { adapter.itemCount == 0 })
        host.type("ssv_toolbar_main", "")
        assertTrue(host.until { adapter.itemCount == 4 })
    }

    @Test
    fun aSearchRunningWhileTheDevicesAreReplacedFiltersOneWholeList() {
        val adapter = openDevicesTab() as DeviceAdapter
        // Every field is blank or zero except the name, and the row is copied 3000 times as D0 to
        // D2999 so that each filtering pass is long enough to overlap the replacements.
        val row = FleetDevicesData("V", "", "0", "0", "0", "0", "", "0", "", "0", "", "", "", "", "", "", "",
            false, false, "", "", "", "auto")
        val rows = List(3000) { row.copy(deviceDesc = "D$it") }
        adapter.updateData(rows)
        val filter = adapter.filter
        // performFiltering is protected in Filter, so reflection calls it on this thread in place
        // of the worker thread Filter uses.
        val performFiltering = Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java)
            .apply { isAccessible = true }
        // FilterResults.values holds the list that a pass returned.
        val values = Class.forName("android.widget.Filter\$FilterResults").getField("values")
        // The search runs on its worker thread while the list is replaced on the main thread.
        val found = mutableListOf<Any>()
        val search = thread {
            // Each of 200 passes records the size it found, or the exception unwrapped from
            // reflection, so any failure shows up as a second distinct entry.
            runCatching { repeat(200) { found.add((values.get(performFiltering.invoke(filter, "d1")) as List<*>).size) } }
                .onFailure { found.add(it.cause ?: it) }
        }
        // The main thread replaces the data until the search ends, and every pass must still see
        // one whole list: 1 + 10 + 100 + 1000 = 1111 matches for "d1".
        while (search.isAlive) adapter.updateData(rows)
        // D1, D10-D19, D100-D199 and D1000-D1999.
        assertEquals(listOf<Any>(1111), found.distinct())
    }

    @Test
    fun aFleetWithoutDevicesOpensNothingAndNoFleetsHidesTheButtons() {
        openFleets()
        host.click("rl_view_fleet_item", 2)
        // Fleet 2 has no devices, so tapping it opens no dialog.
        assertTrue(host.dialogs().isEmpty())

        // After a pull with the empty reply, tv_no_fleets shows, and both the rows and the general
        // map button are gone.
        reply = empty
        pull("srl_fleets")
        assertTrue(host.until { host.count("tv_no_fleets") == 1 })
        assertEquals(0, host.count("rl_view_fleet_item"))
        assertEquals(0, host.count("ly_fleets_view_map"))
    }

    @Test
    fun fleetMapShowsEachDeviceAndActsOnTheTappedOne() {
        // Label off and event on are saved before the map opens; the expected bitmap below passes
        // the same false, true.
        prefs.edit().putBoolean("settingLabel", false).putBoolean("settingEvent", true).commit()
        openFleets()
        host.click("rl_view_fleet_item", 1)
        assertTrue(host.until { host.map()?.markers?.size == 2 })
        val markers = map.markers
        assertNear(LatLng(-12.0590, -77.0910), markers[0].position)
        assertNear(LatLng(-12.2950, -76.9150), markers[1].position)
        // The camera goes to the fleet's devices: the middle of their bounds.
        assertNear(LatLng((-12.0590 - 12.2950) / 2, (-77.0910 - 76.9150) / 2), map.cameraPosition.target)
        val frg = markers[1].tag as FleetDevicesData
        assertEquals("FRG-012", frg.deviceDesc)
        // The expected icon is rebuilt from this row's own data with speed 95, so sameAs compares
        // pixels rather than object identity.
        val label = Function().createBitmapFromLayoutWithTextDeviceEvent(frg.deviceDesc, frg.estado, host.activity,
            host.app, frg.timestamp.toInt(), 95, frg.ignition_status, frg.is_excess_speed, frg.heading.toFloat(), false, true, frg.vehicle_type)
        assertTrue(markers[1].icon!!.bitmap!!.sameAs(label))

        // Tapping a marker fills the bottom panel and opens that device's info window.
        map.clickMarker(markers[1])
        assertEquals("FRG-012", text("tv_devices_fleets_map_device"))
        assertEquals("Panam. Sur km 34, Pachacamac", text("tv_devices_fleets_map_address"))
        assertEquals("95 km/h", text("tv_devices_fleets_map_speed"))
        assertEquals("FRG-012", map.shownInfoWindow!!.findViewById<TextView>(R.id.tv_custom_tooltip_device)!!.text)
        // History and commands each open a dialog for the tapped device, and back closes it before
        // the next one opens.
        host.click("rl_fleets_map_history")
        assertEquals("FRG-012", text("tv_toolbar_fragment_layout_title"))
        back()
        host.click("rl_fleets_map_commands")
        assertTrue(host.until { host.texts().contains("Abrir puertas") })
        back()

        // With the empty reply, the first stop tap pauses refreshing, so after 11 s both markers
        // remain; the second tap resumes it, and the next refresh within 10 s clears the map.
        reply = empty
        host.click("rl_devices_fleets_map_stop")
        host.advance(11_000)
        host.settle(500)
        assertEquals(2, map.markers.size)
        host.click("rl_devices_fleets_map_stop")
        host.advance(10_000)
        assertTrue(host.until { map.markers.isEmpty() })
    }

    @Test
    fun devicesTabShowsEachDeviceAndOpensItsScreens() {
        val adapter = openDevicesTab()
        assertEquals(listOf("ABC-123", "MTO-456"), (0..1).map { host.find<TextView>("tv_device_item_vehicle", it).text.toString() })
        assertEquals("Av. Espinar 720, Miraflores", host.find<TextView>("tv_device_item_address", 1).text)
        // createdFromResId tells which drawable each row's type icon was made from: ic_car for the
        // first device and the moto drawable for the second.
        val icons = (0..1).map { shadowOf(host.find<ImageView>("iv_item_type_car", it).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.ic_car, R.drawable.ic_type_vehicle_moto), icons)
        assertEquals(4, adapter.itemCount)

        openDeviceMap(1, 6)
        assertEquals("MTO-456", text("tv_toolbar_fragment_layout_title"))
        back()
        host.click("rl_device_item_history", 1)
        assertEquals("MTO-456", text("tv_toolbar_fragment_layout_title"))
        back()
        // Commands depend on the device: MTO-456 lists Apagar motor and Solicitar posicion but not
        // Reanudar motor, which ABC-123 shows later.
        host.click("rl_device_item_commands", 1)
        assertTrue(host.until { host.texts().containsAll(listOf("Apagar motor", "Solicitar posicion")) })
        assertFalse(host.texts().contains("Reanudar motor"))
    }

    @Test
    fun devicesReloadOnPullAndEveryMinute() {
        val adapter = openDevicesTab()
        reply = empty
        pull("srl_devices")
        assertTrue(host.until { adapter.itemCount == 0 && host.count("tv_no_devices") == 1 })
        // Restoring the normal reply changes nothing until the minute poll: after 59 s the list is
        // still empty, and the 60th second reloads all four devices.
        reply = null
        host.advance(59_000)
        host.settle(300)
        assertEquals(0, adapter.itemCount)
        host.advance(1_000)
        assertTrue(host.until { adapter.itemCount == 4 })

        // A failed load hides the list until the next good poll.
        reply = ""
        pull("srl_devices")
        // rl_devices_list counts the RecyclerView itself, so 0 means the list view is hidden, not
        // merely emptied.
        assertTrue(host.until { host.count("rl_devices_list") == 0 })
        reply = null
        host.advance(60_000)
        assertTrue(host.until { host.count("rl_devices_list") == 1 && adapter.itemCount == 4 })
    }

    @Test
    fun deviceMapDrawsTheRouteAndTheVehicleAndRefreshesUntilStopped() {
        openDevicesTab()
        openDeviceMap(0, 6)
        val markers = map.markers
        // One marker per position: the first five are route points and the last is the vehicle.
        assertEquals(v001.size, markers.size)
        v001.zip(markers).forEach { (point, marker) -> assertNear(point, marker.position) }
        // All route points use the same small drawable, each with its own rotation, from 90 to 120
        // degrees.
        assertEquals(List(5) { R.drawable.marker_0_32x32 }, markers.take(5).map { it.icon!!.resourceId })
        assertEquals(listOf(90f, 95f, 100f, 110f, 120f), markers.take(5).map { it.rotation })
        val polyline = map.polylines.single()
        v001.zip(polyline.points).forEach { (point, drawn) -> assertNear(point, drawn) }
        // The route is a single dotted polyline through the same six points.
        assertTrue(polyline.pattern!![0] is Dot)
        val vehicle = markers.last()
        val data = vehicle.tag as DeviceData
        // The vehicle label is rebuilt with speed 45, ignition on, heading 115, and label and
        // event both true.
        val label = Function().createBitmapFromLayoutWithTextDeviceEvent("ABC-123", data.estado, host.activity,
            host.app, data.timestamp.toInt(), 45, true, false, 115f, true, true, "auto")
        assertTrue(vehicle.icon!!.bitmap!!.sameAs(label))
        // zIndex 1 keeps the vehicle above the route markers.
        assertEquals(1f, vehicle.zIndex)
        assertEquals("Av. Nicolas Ayllon 800, Ate", text("tv_device_location_map_address"))
        assertEquals("45 km/h", text("tv_device_location_map_speed"))

        // Tapping a route point shows that point's address and status, not the vehicle's.
        map.clickMarker(markers[2])
        assertEquals("Av. Grau 650, Lima", text("tv_device_location_map_address"))
        assertEquals("En movimiento", map.shownInfoWindow!!.findViewById<TextView>(R.id.tv_custom_tooltip_status)!!.text)
        host.click("rl_device_location_map_location")
        // The location button brings the camera back to the newest position.
        assertNear(v001.last(), map.cameraPosition.target)

        // reply becomes the server's own one-position answer for V001, so each refresh returns
        // only the latest point.
        reply = serverReply("getDataVehicle.php", "device=V001&limit=1&format=1")
        host.click("rl_device_location_map_stop")
        host.advance(11_000)
        host.settle(500)
        // While refreshing is paused, the first marker is the same object, so no redraw took
        // place.
        assertSame(markers[0], map.markers[0])
        host.click("rl_device_location_map_stop")
        host.advance(10_000)
        // After resuming, one position gives a single marker, and it is a new vehicle marker
        // rather than the old one.
        assertTrue(host.until { map.markers.size == 1 })
        assertNotSame(vehicle, map.markers[0])
        // A device with no positions yet: nothing is drawn, and the map stays open.
        reply = empty
        host.advance(10_000)
        assertTrue(host.until { map.markers.isEmpty() })
        // Normal replies come back so the commands dialog below loads its list.
        reply = null

        // ABC-123's commands include Reanudar motor, unlike MTO-456's.
        host.click("rl_device_location_map_commands")
        assertTrue(host.until { host.texts().contains("Reanudar motor") })
        back()
        host.click("rl_device_location_map_share_location")
        assertEquals("ABC-123", text("tv_share_location_device"))
    }

    @Test
    fun mapOptionsChangeTheOpenMapAndTheMapsOpenedLater() {
        openFleets()
        host.click("ly_fleets_view_map")
        assertTrue(host.until { host.map()?.markers?.size == 4 })
        host.click("rl_devices_fleets_map_settings")
        // Satellite sets the hybrid map type; both it and traffic are saved, so the device map
        // opened afterwards starts with them.
        host.click("rd_satellite_map_dialog")
        host.click("sc_traffic_map_dialog")
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        assertTrue(map.isTrafficEnabled)
        back()
        host.click("rl_toolbar_fragment_layout_exit")

        host.click("navigation_devices")
        assertTrue(host.until { host.count("rl_device_item_location") > 0 })
        openDeviceMap(0, 6)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        assertTrue(map.isTrafficEnabled)
    }

    @Test
    fun optionsSaveEachChoiceAndTheRouteAndMarkersSwitchesSpareTheVehicle() {
        openFleets()
        host.click("ly_fleets_view_map")
        assertTrue(host.until { host.map()?.markers?.size == 4 })
        host.click("rl_devices_fleets_map_settings")
        // The fleets map settings have neither the route switch nor the location switch; both
        // appear only on a device map.
        assertEquals(0, host.count("sc_route_map_dialog") + host.count("sc_location_map_dialog"))
        back()
        host.click("rl_toolbar_fragment_layout_exit")

        host.click("navigation_devices")
        assertTrue(host.until { host.count("rl_device_item_location") > 0 })
        openDeviceMap(0, 6)
        host.click("rl_device_location_map_settings")
        host.click("rd_relief_map_dialog")
        host.click("sc_route_map_dialog")
        host.click("sc_location_map_dialog")
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)
        assertFalse(map.polylines.single().isVisible)
        // Location off hides the five route markers but never the vehicle, and route off hides the
        // polyline.
        assertEquals(listOf(false, false, false, false, false, true), map.markers.map { it.isVisible })
        // Relief is saved as style 3, and each default in the get calls is the opposite of the
        // value expected, so a missing key would fail.
        assertEquals(listOf(3, false, false), listOf(prefs.getInt("KEY_MAP_OPT_STYLE", 0),
            prefs.getBoolean("KEY_MAP_OPT_ROUTE", true), prefs.getBoolean("KEY_MAP_OPT_LOCATION", true)))
        back()

        val drawn = map.markers
        // The next 10 s refresh draws new markers, and the saved options must apply to them too.
        host.advance(10_000)
        assertTrue(host.until { map.markers.size == 6 && map.markers[0] !== drawn[0] })
        assertFalse(map.polylines.single().isVisible)
        assertEquals(listOf(false, false, false, false, false, true), map.markers.map { it.isVisible })

        host.click("rl_device_location_map_settings")
        // Reopened, the dialog shows the saved choices.
        assertTrue(host.find<CompoundButton>("rd_relief_map_dialog").isChecked)
        assertFalse(host.find<CompoundButton>("sc_location_map_dialog").isChecked)
        host.click("sc_location_map_dialog")
        assertTrue(map.markers.all { it.isVisible })
    }

    @Test
    fun optionsShownWhenTheScreenTurnsStillWorkTheMap() {
        openDevicesTab()
        openDeviceMap(0, 6)
        host.click("rl_device_location_map_settings")
        val turned = host.activity
        // The activity is recreated with the dialog open; the switch must then act on the new map
        // and still save its value.
        turned.recreate()
        host.idle()
        assertNotSame(turned, host.activity)
        assertTrue(host.until { host.map()?.markers?.size == 6 })
        host.click("sc_route_map_dialog")
        assertFalse(map.polylines.single().isVisible)
        assertFalse(prefs.getBoolean("KEY_MAP_OPT_ROUTE", true))
    }

    @Test
    fun markerIconIsNamedByStateAndTypeFallingBackToAutoGray() {
        val function = Function()
        // Only speed, ignition and type vary; every other field is blank or zero.
        fun device(speed: String, ignition: Boolean, type: String) = DeviceData("0", "0", "0", "0", "", speed, "",
            "0", "", "", "", "", "", "", "", "", false, ignition, "", "", type)
        fun name(icon: BitmapDescriptor) = shadowOf(icon.bitmap).description
        // Icons are compared by their Robolectric shadow bitmap descriptions, so equal
        // descriptions mean the icon came from the same drawable.
        fun expected(drawable: Int) = shadowOf(function.getCarIcon(host.app, drawable)).description

        // With ignition on, 12.5 gives green and 0.4 gives red, and ignition off gives gray at any
        // speed; case in the type is ignored, a blank type means auto, and an unknown type gives
        // the auto gray icon even with ignition on.
        assertEquals(expected(R.drawable.ic_type_moto_green), name(function.getCarIconColor(host.app, device("12.5", true, "Moto"))))
        assertEquals(expected(R.drawable.ic_type_moto_red), name(function.getCarIconColor(host.app, device("0.4", true, "moto"))))
        assertEquals(expected(R.drawable.ic_type_moto_gray), name(function.getCarIconColor(host.app, device("30", false, "moto"))))
        assertEquals(expected(R.drawable.ic_type_auto_green), name(function.getCarIconColor(host.app, device("30", true, ""))))
        assertEquals(expected(R.drawable.ic_type_auto_gray), name(function.getCarIconColor(host.app, device("30", true, "tractor"))))
    }
}
