/*
 * Checks MainActivity after a logged-in launch. shown() reads the fragments inside the nav host,
 * so the bottom tabs and the settings dialog are checked by the fragment on top. The logout test
 * ties the session preferences to the token list the test server keeps for demo/admin. Screens
 * change asynchronously, so each click is awaited with until before the next one.
 */
package com.belranix.vyrtrack

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.view.ui.activity.LoginActivity
import com.belranix.vyrtrack.view.ui.activity.MainActivity
import com.belranix.vyrtrack.view.ui.fragment.AlertsFragment
import com.belranix.vyrtrack.view.ui.fragment.DevicesFragment
import com.belranix.vyrtrack.view.ui.fragment.FleetsFragment
import com.belranix.vyrtrack.view.ui.fragment.dialog.setting.SettingDialogFragment
import com.ferfalk.simplesearchview.SimpleSearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MainScreenTest : AppTest() {

    /**
     * The last child of the NavHostFragment is taken as the destination on screen, and a dialog
     * destination such as SettingDialogFragment lands there too.
     */
    private fun shown() = ((host.activity as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments

    @Test
    fun tabsSearchAndSettings() {
        launchLoggedIn().advance(2100)
        assertTrue(host.activity is MainActivity)
        assertTrue(shown().last() is FleetsFragment)
        host.click("navigation_devices")
        assertTrue(host.until { shown().last() is DevicesFragment })
        host.click("navigation_alerts")
        assertTrue(host.until { shown().last() is AlertsFragment })
        host.click("navigation_fleets")
        assertTrue(host.until { shown().last() is FleetsFragment })

        // Search is checked closed first, so the assertion after the click shows that the toolbar
        // button opened it.
        assertFalse(host.activity.findViewById<SimpleSearchView>(R.id.ssv_toolbar_main)!!.isSearchOpen)
        host.click("rl_toolbar_main_search")
        assertTrue(host.find<SimpleSearchView>("ssv_toolbar_main").isSearchOpen)

        host.click("rl_toolbar_main_config")
        assertTrue(host.until { shown().last() is SettingDialogFragment })
    }

    @Test
    fun logoutAsksDeletesTheTokenAndClearsTheSession() {
        launchLoggedIn().advance(2100)
        // The token is put both in KEY_SAVED_TOKEN and on the server, and the test waits for the
        // server to have it; otherwise the later check that logout removes it would pass without
        // logout doing anything.
        Function().saveSharedPreferences(host.app, "string", "KEY_SAVED_TOKEN", "token-logout")
        Function().saveDeviceToken(host.app, "token-logout")
        assertTrue(host.until { "token-logout" in server.tokens("demo", "admin") })

        host.click("rl_toolbar_main_off")
        val ask = host.dialogs().last() as androidx.appcompat.app.AlertDialog
        // Cancelling must keep MainActivity and an active session, and settle lets any navigation
        // that was posted run before the check.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        host.settle(300)
        assertTrue(host.activity is MainActivity)
        assertTrue(host.app.getSharedPreferences("LOGIN_DATA", 0).getBoolean("isActive", false))

        // This time the positive button confirms: the token must leave the server's list and
        // LOGIN_DATA must be emptied entirely, not just have isActive cleared.
        host.click("rl_toolbar_main_off")
        (host.dialogs().last() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(host.until { host.activity is LoginActivity })
        assertTrue(host.until { "token-logout" !in server.tokens("demo", "admin") })
        assertTrue(host.app.getSharedPreferences("LOGIN_DATA", 0).all.isEmpty())
    }
}
