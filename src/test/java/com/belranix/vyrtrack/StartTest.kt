package com.belranix.vyrtrack

import com.belranix.vyrtrack.view.ui.activity.LoginActivity
import com.belranix.vyrtrack.view.ui.activity.MainActivity
import com.belranix.vyrtrack.view.ui.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashThenLoginOrStraightToMainWithSavedSession() {
        host.launch()
        assertTrue(host.activity is SplashActivity)
        host.advance(1900)
        assertTrue(host.activity is SplashActivity)
        host.advance(200)
        assertTrue(host.activity is LoginActivity)
        assertTrue(host.texts().contains("Ingresar"))

        host.app.getSharedPreferences("LOGIN_DATA", 0).edit().putBoolean("isActive", true).commit()
        host.launch().advance(2100)
        assertTrue(host.activity is MainActivity)
    }
}
