/*
 * Drives the login screen through the app host and checks what each attempt leaves behind: the
 * LOGIN_DATA preferences, the latest toast and the activity on screen. toLogin must run first so
 * that LoginActivity is showing, and login then fills the account, user and password fields and
 * taps the button.
 */
package com.belranix.vyrtrack

import android.content.Intent
import com.belranix.vyrtrack.view.ui.activity.LoginActivity
import com.belranix.vyrtrack.view.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {

    private fun toLogin() {
        // The clock moves 2100 ms before LoginActivity is expected to be the current activity.
        host.launch().advance(2100)
        assertTrue(host.activity is LoginActivity)
    }

    private fun login(account: String, user: String, password: String) {
        host.type("et_login_account", account)
        host.type("et_login_username", user)
        host.type("et_login_password", password)
        host.click("rl_login_login")
    }

    @Test
    fun rightCredentialsSaveTheSessionAndOpenTheMainScreen() {
        toLogin()
        login("demo", "admin", "admin123")
        // host.until returns whether the condition came true, so the assertion fails if navigation
        // never happens.
        assertTrue(host.until { host.activity is MainActivity })
        val session = host.app.getSharedPreferences("LOGIN_DATA", 0)
        assertTrue(session.getBoolean("isActive", false))
        assertEquals("demo", session.getString("account", null))
        assertEquals("admin", session.getString("user", null))
        assertEquals("Demo Transportes", session.getString("user_description", null))
    }

    @Test
    fun refusalsEmptyFieldsDefaultAccountAndWebPage() {
        toLogin()
        login("demo", "admin", "wrong")
        // A wrong password only shows its toast, and the user stays on LoginActivity.
        assertTrue(host.until { host.latestToast() == "Usuario o contraseña incorrectos" })
        assertTrue(host.activity is LoginActivity)

        // An empty user field is refused with a toast at once, with no wait; settle(300) then
        // shows that no navigation follows later.
        login("demo", "", "admin123")
        assertEquals("Completar formulario", host.latestToast())
        host.settle(300)
        assertTrue(host.activity is LoginActivity)

        host.click("ly_login_web")
        val web = host.externalIntents.last()
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals(host.app.getString(R.string.app_webpage), web.dataString)

        // An empty account with the root user still logs in, and the session stores sysadmin as
        // its account.
        login("", "root", "root123")
        assertTrue(host.until { host.activity is MainActivity })
        assertEquals("sysadmin", host.app.getSharedPreferences("LOGIN_DATA", 0).getString("account", null))
    }
}
