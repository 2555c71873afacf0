/*
 * Covers the settings dialog switches and the push side. Messages and new tokens are fed to
 * MyFirebaseMessagingService built by Robolectric, and notifications are read back from the shadow
 * NotificationManager. The token map the server holds for demo/admin is compared with
 * KEY_SAVED_TOKEN in LOGIN_DATA, and each entry's value is the notification state, "1" for on and
 * "0" for off. Token calls finish asynchronously, so checks wait with until, and settle runs
 * before asserting that nothing was sent.
 */
package com.belranix.vyrtrack

import android.app.NotificationManager
import android.os.Bundle
import android.widget.CompoundButton
import com.belranix.vyrtrack.model.service.MyFirebaseMessagingService
import com.belranix.vyrtrack.model.service.TokenService
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.ui.activity.LoginActivity
import com.belranix.vyrtrack.view.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pushtoken.ShadowFirebaseMessaging

/**
 * Settings and push. Google's push servers are not here: the host's part (delivering a message,
 * handing a new token) is done by calling the messaging service as Android would.
 */
class SettingsPushTest : AppTest() {

    /**
     * Built and created through Robolectric, so onCreate has run before a message or token is
     * handed over.
     */
    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /** A push message; "gcm.n.e" = "1" marks a notification payload, as Firebase writes it. */
    private fun message(vararg fields: Pair<String, String>) =
        RemoteMessage(Bundle().apply { fields.forEach { putString(it.first, it.second) } })

    private fun prefs() = host.app.getSharedPreferences("LOGIN_DATA", 0)

    private fun tokens() = server.tokens("demo", "admin")

    private fun notifications() = shadowOf(host.app.getSystemService(NotificationManager::class.java))

    private fun checked(id: String) = host.find<CompoundButton>(id).isChecked

    @Test
    fun settingsOpenAsSavedAndTheNotificationSwitchSendsItsState() {
        launchLoggedIn().advance(2100)
        // The token is registered first so that the notification switch has a server entry to move
        // from "1" to "0" and back.
        service().onNewToken("tok-settings")
        assertTrue(host.until { tokens()["tok-settings"] == "1" })
        // Event is stored off, so the dialog must show saved values, while label and notifications
        // keep their true defaults.
        prefs().edit().putBoolean("settingEvent", false).commit()

        host.click("rl_toolbar_main_config")
        assertEquals(listOf(true, false, true),
            listOf("label", "event", "notifications").map { checked("switch_settings_$it") })

        host.click("switch_settings_notifications")
        assertTrue(host.until { tokens()["tok-settings"] == "0" })
        assertFalse(prefs().getBoolean("settingNotification", true))
        host.click("switch_settings_notifications")
        assertTrue(host.until { tokens()["tok-settings"] == "1" })
        assertTrue(prefs().getBoolean("settingNotification", false))
        // Only the latest toast is checked, the one from the last change.
        assertEquals("Configuración actualizada", host.latestToast())
    }

    @Test
    fun fleetMapDrawsMarkersWithTheSavedLabelAndEvent() {
        launchLoggedIn().advance(2100)
        assertTrue(host.until { host.count("tv_view_fleet_fleet") > 0 })
        // MainActivity wrote the defaults from the resources: plate and event shown above the icon.
        assertTrue(prefs().getBoolean("settingLabel", false) && prefs().getBoolean("settingEvent", false))
        // Opens the general map, measures the first marker's bitmap height and leaves, so it can
        // run both before and after the settings change.
        fun markerHeight(): Int {
            host.click("ly_fleets_view_map")
            assertTrue(host.until { host.map()?.markers?.isNotEmpty() == true })
            val height = host.map()!!.markers[0].icon!!.bitmap!!.height
            host.click("rl_toolbar_fragment_layout_exit")
            return height
        }
        // The vehicle icon alone is 40 dp high; the plate and event sit above it.
        val iconOnly = (40 * host.app.resources.displayMetrics.density).toInt()
        // A taller bitmap shows that text sits above the icon; with both switches off, the height
        // must equal the icon's 40 dp in pixels exactly.
        assertTrue(markerHeight() > iconOnly)

        host.click("rl_toolbar_main_config")
        host.click("switch_settings_label")
        host.click("switch_settings_event")
        assertFalse(prefs().getBoolean("settingLabel", true) || prefs().getBoolean("settingEvent", true))
        // Closes the settings dialog so the fleets screen's map button can be clicked again.
        host.click("rl_toolbar_fragment_layout_exit")
        assertEquals(iconOnly, markerHeight())
    }

    @Test
    fun pushWithANotificationShowsItAndOpensLogin() {
        host.launch()
        // gcm.n.tag becomes the notification's tag, so it is looked up as "speed" with id 0.
        service().onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Alerta",
            "gcm.n.body" to "FRG-012 exceso de velocidad", "gcm.n.tag" to "speed"))
        val shown = notifications().getNotification("speed", 0)
        assertEquals("Alerta", shown.extras.getString("android.title"))
        assertEquals("FRG-012 exceso de velocidad", shown.extras.getCharSequence("android.text")?.toString())

        // Sending the notification's PendingIntent lands on LoginActivity, as this test launched
        // without logging in.
        shown.contentIntent.send()
        host.idle()
        assertTrue(host.activity is LoginActivity)
    }

    @Test
    fun tickerTagsTheNotificationOverTagAndDataOnlyShowsNothing() {
        host.launch()
        service().onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "T", "gcm.n.body" to "B",
            "gcm.n.tag" to "tag-1", "gcm.n.ticker" to "ticker-1"))
        // With both present, the ticker rather than the tag is used as the notification tag.
        assertNotNull(notifications().getNotification("ticker-1", 0))
        assertNull(notifications().getNotification("tag-1", 0))

        // A data-only message, without gcm.n.e, posts nothing, so only the ticker notification
        // remains.
        service().onMessageReceived(message("title" to "T2", "body" to "B2", "alert" to "A1"))
        assertEquals(1, notifications().size())

        // Neither tag nor ticker, or no title or no body: what the payload has still shows.
        service().onMessageReceived(message("gcm.n.e" to "1", "gcm.n.body" to "Solo cuerpo"))
        // With neither tag nor ticker, the notification is posted with a null tag.
        assertEquals("Solo cuerpo", notifications().getNotification(null, 0).extras.getCharSequence("android.text")?.toString())
        service().onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Solo titulo", "gcm.n.tag" to "t"))
        assertEquals("Solo titulo", notifications().getNotification("t", 0).extras.getString("android.title"))
    }

    @Test
    fun newTokenDuringASessionIsStoredAndSaved() {
        launchLoggedIn()
        service().onNewToken("tok-new")
        // The token is stored before onNewToken returns, while the server registration is awaited
        // separately.
        assertEquals("tok-new", prefs().getString("KEY_SAVED_TOKEN", ""))
        assertTrue(host.until { tokens()["tok-new"] == "1" })
    }

    @Test
    fun newTokenUpdatesAStoredOneAndIsIgnoredWithoutASession() {
        launchLoggedIn()
        service().onNewToken("tok-first")
        assertTrue(host.until { tokens().containsKey("tok-first") })
        service().onNewToken("tok-second")
        assertEquals("tok-second", prefs().getString("KEY_SAVED_TOKEN", ""))
        // The server replaces the old token with the new one rather than keeping both.
        assertTrue(host.until { tokens().containsKey("tok-second") && !tokens().containsKey("tok-first") })

        // Without an active session, a new token changes neither the stored value nor the server.
        prefs().edit().putBoolean("isActive", false).commit()
        service().onNewToken("tok-ignored")
        host.settle(500)
        assertEquals("tok-second", prefs().getString("KEY_SAVED_TOKEN", ""))
        assertFalse(tokens().containsKey("tok-ignored"))
    }

    @Test
    fun deleteDeviceTokenSendsOnceThenFindsNoToken() {
        launchLoggedIn()
        service().onNewToken("tok-delete")
        assertTrue(host.until { tokens().containsKey("tok-delete") })
        // deleteDeviceToken removes the token from the server and drops KEY_SAVED_TOKEN.
        Function().deleteDeviceToken(host.app)
        assertTrue(host.until { !tokens().containsKey("tok-delete") })
        assertFalse(prefs().contains("KEY_SAVED_TOKEN"))

        // The server holds the token again, but the app no longer does: a second call sends nothing.
        Function().saveDeviceToken(host.app, "tok-delete")
        assertTrue(host.until { tokens().containsKey("tok-delete") })
        // With KEY_SAVED_TOKEN gone, the second delete has no token to send, so after settling the
        // server still holds it.
        Function().deleteDeviceToken(host.app)
        host.settle(500)
        assertTrue(tokens().containsKey("tok-delete"))
    }

    @Test
    fun aTokenTheServerDidNotTakeIsNotKeptAsSent() {
        launchLoggedIn()
        // issued sets the token Firebase hands out; with the empty reply the save fails, and the
        // stored token is removed instead of being kept.
        prefs().edit().putString("KEY_SAVED_TOKEN", "tok-before").commit()
        ShadowFirebaseMessaging.issued = "tok-offline"
        reply = ""
        Function().saveFCMToken(host.app)
        assertTrue(host.until { !prefs().contains("KEY_SAVED_TOKEN") })
        reply = null
        // With normal replies back, the same issued token is sent and registered as on.
        Function().saveFCMToken(host.app)
        assertTrue(host.until { tokens()["tok-offline"] == "1" })

        // A refreshed token the server missed: the stored one goes back to the token it holds.
        reply = ""
        service().onNewToken("tok-refreshed")
        assertTrue(host.until { prefs().getString("KEY_SAVED_TOKEN", "") == "tok-offline" })
    }

    @Test
    fun loginSavesFirebasesTokenAndAnIdenticalOneSendsNothing() {
        // The host issues this install a new token, as Google Play services would.
        ShadowFirebaseMessaging.issued = "tok-login"
        host.launch().advance(2100)
        host.type("et_login_account", "demo")
        host.type("et_login_username", "admin")
        host.type("et_login_password", "admin123")
        host.click("rl_login_login")
        assertTrue(host.until { host.activity is MainActivity })
        assertTrue(host.until { tokens()["tok-login"] == "1" })
        assertEquals("tok-login", prefs().getString("KEY_SAVED_TOKEN", ""))

        // Requests are counted as sent (URL), not as answered, which may come later.
        val sent = ShadowLog.getLogsForTag(TokenService.TAG).count { it.msg.startsWith("URL") }
        // The Function.TAG log shows the comparison ran, and settle gives any request time to log
        // its URL before the counts are compared.
        Function().saveFCMToken(host.app)
        assertTrue(host.until { ShadowLog.getLogsForTag(Function.TAG).any { it.msg == "El token obtenido es identico al almacenado" } })
        host.settle(500)
        assertEquals(sent, ShadowLog.getLogsForTag(TokenService.TAG).count { it.msg.startsWith("URL") })
    }
}
