/*
 * Hosts the bottom navigation and the shared toolbar for the main screens. onCreate binds the
 * bottom bar to the nav host's controller, wires the toolbar's search, logout and settings
 * buttons, and seeds the label and event marker settings in the LOGIN_DATA preferences. Logout
 * goes through a confirmation dialog, then empties those preferences and replaces this activity
 * with LoginActivity.
 */
package com.belranix.vyrtrack.view.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.ActivityMainBinding
import com.belranix.vyrtrack.util.Function

class MainActivity: AppCompatActivity() {

    private val function = Function()
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewBinding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        NavigationUI.setupWithNavController(navView, navController)

        sharedPref = getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE)
        viewBinding.toolbarMain.rlToolbarMainSearch.setOnClickListener {
            viewBinding.toolbarMain.ssvToolbarMain.showSearch()
        }

        viewBinding.toolbarMain.rlToolbarMainOff.setOnClickListener {
            showAlertLogout()
        }

        // Each default is written only when its key is missing, so a value saved earlier survives
        // later launches; the fallback value comes from a boolean resource.
        if (sharedPref.contains("settingLabel") == false) {
            val defaultSetting = resources.getBoolean(R.bool.app_marker_show_label)
            val editor = sharedPref.edit()
            editor.putBoolean("settingLabel", defaultSetting)
            editor.apply()
        }

        if (sharedPref.contains("settingEvent") == false) {
            val defaultSetting = resources.getBoolean(R.bool.app_marker_show_event)
            val editor = sharedPref.edit()
            editor.putBoolean("settingEvent", defaultSetting)
            editor.apply()
        }


        // With app_show_setting false the settings button is gone, so the click listener set below
        // it can never fire.
        if (!resources.getBoolean(R.bool.app_show_setting)) {
            viewBinding.toolbarMain.rlToolbarMainConfig.visibility = View.GONE
        }

        viewBinding.toolbarMain.rlToolbarMainConfig.setOnClickListener {
            navController.navigate(R.id.navigation_setting)
        }
    }

    private fun showAlertLogout() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("¿Esta seguro que desea salir?")
            .setPositiveButton("SI") { dialog, id -> logout() }
            .setNegativeButton("NO") { dialog, id ->
            }
        builder.create()
        builder.show()
    }

    private fun logout() {
        function.deleteDeviceToken(applicationContext)
        val editor = sharedPref.edit()
        // clear() removes every key in LOGIN_DATA, settingLabel and settingEvent included, so the
        // next onCreate writes the resource defaults again.
        editor.clear()
        editor.apply()
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing here drops the main screen from the back stack, so Back on the login screen
        // does not return to it.
        finish()
    }
}
