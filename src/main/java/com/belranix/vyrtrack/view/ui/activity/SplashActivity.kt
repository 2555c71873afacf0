package com.belranix.vyrtrack.view.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.belranix.vyrtrack.R

class SplashActivity: AppCompatActivity() {

    private lateinit var appContext: Context
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_splash)
        appContext = this

        // Handler
        handler.postDelayed({ changeActivity() }, 2000)
    }

    /** Leaving the splash before the 2 s are up cancels the move to the login screen. */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * This runs once, 2000 ms after onCreate, unless the splash is destroyed first. finish() keeps
     * the splash out of the back stack.
     */
    private fun changeActivity() {
        startActivity(Intent(appContext, LoginActivity::class.java))
        finish()
    }
}
