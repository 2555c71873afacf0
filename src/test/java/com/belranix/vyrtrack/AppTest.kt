package com.belranix.vyrtrack

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belranix.vyrtrack.start.AppHost
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trackingapi.TrackingApiServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Path

/**
 * Runs each test from the app's start against the tracking API stand-in. The app's base address
 * points at a small front on 127.0.0.1 that passes calls to the stand-in, or, when a test asks,
 * answers a fixed body or a server error instead.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val server: TrackingApiServer by lazy { TrackingApiServer.start(0, Path.of("stubs/server/trackingapi/data.txt")) }

        /** A fixed reply body for every call, "" for a server error, or null to pass calls on. */
        @Volatile var reply: String? = null

        /**
         * Created on first access. Starting it also points the app's base URL at the front, which
         * is why startHost touches it before any launch.
         */
        private val front: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange ->
                    val fixed = reply
                    val body = exchange.requestBody.readBytes()
                    val (status, answer) = when {
                        fixed == null -> forward(exchange.requestURI.toString(), body)
                        fixed.isEmpty() -> 503 to "unavailable".toByteArray()
                        else -> 200 to fixed.toByteArray()
                    }
                    exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                    // In HttpServer a length of -1 means no response body, which is needed for an
                    // empty answer.
                    exchange.sendResponseHeaders(status, if (answer.isEmpty()) -1 else answer.size.toLong())
                    exchange.responseBody.use { it.write(answer) }
                }
                start()
                System.setProperty("vyrtrack.webservice", "http://127.0.0.1:${address.port}/api/")
            }
        }

        private fun forward(path: String, body: ByteArray): Pair<Int, ByteArray> {
            // The forwarded path still includes the "/api/" prefix from the app's base URL. Every
            // call is sent as a form-encoded POST, whatever method the app used.
            val connection = URL("http://127.0.0.1:${server.port()}$path").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            connection.outputStream.use { it.write(body) }
            // Above 399 the body comes from errorStream, which can be null, so an empty array is
            // used instead.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return connection.responseCode to (stream?.readBytes() ?: ByteArray(0))
        }
    }

    lateinit var host: AppHost

    @Before
    fun startHost() {
        // Reading the address forces the lazy front to start, so the system property is set before
        // the host launches the app.
        front.address
        // Clearing it stops a fixed reply left by an earlier test from answering this test's
        // calls.
        reply = null
        host = AppHost()
    }

    /** Logged in, on the devices tab with its four rows loaded; the first row is V001 (ABC-123). */
    fun openDevicesTab(): RecyclerView.Adapter<*> {
        launchLoggedIn().advance(2100)
        // Waiting for the three fleet rows first makes sure the initial load has finished before
        // the tab changes.
        assertTrue(host.until { host.count("rl_view_fleet_item") == 3 })
        host.click("navigation_devices")
        val adapter = host.find<RecyclerView>("rv_devices_list").adapter!!
        // Waiting for a history button as well as four items means the rows have been laid out,
        // not just counted by the adapter.
        assertTrue(host.until { adapter.itemCount == 4 && host.count("rl_device_item_history") > 0 })
        return adapter
    }

    /** Does what a pull on the list does: calls the refresh listener the layout holds. */
    fun pull(idName: String) {
        // SwipeRefreshLayout keeps its listener in the private field mListener, so it is read by
        // reflection. This calls onRefresh without simulating a drag.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(host.find(idName)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        host.idle()
    }

    /** Starts the app with the demo account's session saved, as a past login leaves it. */
    fun launchLoggedIn(): AppHost {
        // commit() writes synchronously, so the session is already stored when launch() starts the
        // app and reads it.
        host.app.getSharedPreferences("LOGIN_DATA", 0).edit()
            .putBoolean("isActive", true).putString("account", "demo").putString("user", "admin")
            .putString("password", "admin123").putString("user_description", "Demo Transportes").commit()
        return host.launch()
    }
}
