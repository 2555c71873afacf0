/*
 * Shows a full-screen settings dialog with three switches backed by boolean keys in the
 * "LOGIN_DATA" preferences. onViewCreated first loads the stored values into the switches and only
 * then attaches listeners, so loading them does not trigger a save. Any switch change rewrites all
 * three keys through saveData. The notifications switch also first passes "1" or "0" and a stored
 * token to Function.updateNotificationToken.
 */
package com.belranix.vyrtrack.view.ui.fragment.dialog.setting

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.SettingDialogFragmentBinding
import com.belranix.vyrtrack.util.Function

class SettingDialogFragment : DialogFragment() {

    private lateinit var viewBinding: SettingDialogFragmentBinding

    private lateinit var appContext: Context
    private lateinit var sharedPref: SharedPreferences

    private lateinit var function: Function

    companion object {
        fun newInstance(): SettingDialogFragment {
            return SettingDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for FullScreenDialogStyle to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = SettingDialogFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = view.context
        sharedPref = appContext.getSharedPreferences(
            "LOGIN_DATA", Context.MODE_PRIVATE)

        function = Function()

        // DATA

        viewBinding.switchSettingsNotifications.isChecked = sharedPref.getBoolean("settingNotification",true)
        // Absent keys default to true, so on first open every switch shows as on.
        viewBinding.switchSettingsLabel.isChecked = sharedPref.getBoolean("settingLabel",true)
        viewBinding.switchSettingsEvent.isChecked = sharedPref.getBoolean("settingEvent",true)

        // TOOLBAR

        viewBinding.toolbar.tvToolbarFragmentLayoutTitle.text = "Configuración"

        viewBinding.toolbar.rlToolbarFragmentLayoutSearch.visibility = View.GONE
        viewBinding.toolbar.rlToolbarFragmentLayoutExit.setOnClickListener { dismiss() }

        // EVENT

        viewBinding.switchSettingsLabel.setOnCheckedChangeListener { _,_ -> saveData() }
        viewBinding.switchSettingsEvent.setOnCheckedChangeListener { _,_ -> saveData() }
        viewBinding.switchSettingsNotifications.setOnCheckedChangeListener { compoundButton, isChecked ->
            run {
                // Checked maps to "1" and unchecked to "0"; the token is read under
                // "KEY_SAVED_TOKEN".
                val newState = if (isChecked) "1" else "0"

                function.updateNotificationToken(newState, appContext,
                    function.getSharedPreferences(appContext, "KEY_SAVED_TOKEN")
                )
            }

            saveData();
        }
    }

    /**
     * Writes the current state of all three switches, not just the one that changed, so the stored
     * keys match the screen after each change; apply() commits asynchronously, and a toast follows
     * every change.
     */
    private fun saveData() {
        val editor = sharedPref.edit()

        editor.putBoolean("settingLabel", viewBinding.switchSettingsLabel.isChecked)
        editor.putBoolean("settingEvent", viewBinding.switchSettingsEvent.isChecked)
        editor.putBoolean("settingNotification", viewBinding.switchSettingsNotifications.isChecked)

        editor.apply()

        Toast.makeText(appContext, "Configuración actualizada", Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is available here, so its layout is stretched to fill the screen at
        // this point rather than in onCreateView.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
