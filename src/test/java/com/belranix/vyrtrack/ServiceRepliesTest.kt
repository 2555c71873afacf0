/*
 * Calls the login, device and fleet services directly and reduces each result to "ok" or to the
 * status passed to onFailed, so the failure codes for refusals, malformed replies and empty
 * replies can be compared. The second test counts live Volley NetworkDispatcher threads to show
 * that repeated calls reuse one request queue.
 */
package com.belranix.vyrtrack

import com.android.volley.NetworkDispatcher
import com.belranix.vyrtrack.model.callback.ICallback
import com.belranix.vyrtrack.model.service.DeviceService
import com.belranix.vyrtrack.model.service.FleetService
import com.belranix.vyrtrack.model.service.LoginService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the services share for what comes back: a refusal's msg, and the three fixed keys. */
class ServiceRepliesTest : AppTest() {

    /**
     * outcome starts as "pending" and until waits for either callback; if neither fires, "pending"
     * is returned and the assertion shows it.
     */
    private fun <T> outcome(call: (ICallback<T>) -> Unit): String? {
        var outcome: String? = "pending"
        call(object : ICallback<T> {
            override fun onSuccess(result: T) { outcome = "ok" }
            override fun onFailed(status: String?) { outcome = status }
        })
        host.until { outcome != "pending" }
        return outcome
    }

    /**
     * postLogin takes an ICallback of LoginData, and the cast lets the Any-typed helper serve it,
     * since onSuccess ignores its result.
     */
    private fun login() = outcome<Any> { callback ->
        @Suppress("UNCHECKED_CAST")
        LoginService().postLogin(host.app, JSONObject(mapOf("account" to "demo", "user" to "admin", "password" to "admin123")),
            callback as ICallback<com.belranix.vyrtrack.model.data.LoginData>)
    }

    private fun vehicle() = outcome<List<com.belranix.vyrtrack.model.data.DeviceData>> {
        DeviceService().getDevices(host.app, JSONObject(mapOf("device" to "V001")), it)
    }

    private fun fleets() = outcome<List<com.belranix.vyrtrack.model.data.FleetData>> { FleetService().getFleet(host.app, it) }

    @Test
    fun refusalsBadRepliesAndNoServer() {
        // The device call takes its credentials from LOGIN_DATA, so switching to another account
        // turns V001 into a refusal whose msg comes back as the status.
        host.app.getSharedPreferences("LOGIN_DATA", 0).edit().putString("account", "demo")
            .putString("user", "admin").putString("password", "admin123").commit()
        assertEquals("ok", vehicle())
        host.app.getSharedPreferences("LOGIN_DATA", 0).edit().putString("account", "norte")
            .putString("user", "operador").putString("password", "norte789").commit()
        assertEquals("Vehículo no encontrado", vehicle())

        // Unlike the device refusal, a fleet refusal reports error_data even with a msg, and a
        // login refusal without a msg reports error_exception.
        reply = """{"status":"ERROR","msg":"Cuenta suspendida"}"""
        assertEquals("error_data", fleets())

        reply = """{"status":"ERROR"}"""
        assertEquals("error_exception", login())

        // Text that is not JSON gives error_exception for both services, while an empty reply
        // gives error_response.
        reply = "<html>not json</html>"
        assertEquals("error_exception", login())
        assertEquals("error_exception", fleets())

        reply = ""
        assertEquals("error_response", vehicle())
    }

    @Test
    fun callsShareOneQueueInsteadOfStartingThreadsEachTime() {
        // The first fleets call creates the queue, so the baseline already counts its dispatcher
        // threads.
        fun dispatchers() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher && it.isAlive }
        fleets()
        val running = dispatchers()
        repeat(3) { login(); fleets(); vehicle() }
        assertEquals(running, dispatchers())
    }
}
