/*
 * Collects account, user and password, sends them to LoginViewModel, and stores the session and
 * opens MainActivity once the response status is "OK". A stored isActive flag skips the form on
 * later launches, because onCreate redirects before any input. Resource flags decide whether the
 * account field and web link are shown, and a default account can prefill the field. Each attempt
 * shows a progress dialog that the loading observer closes, while the error observer turns error
 * codes into toasts.
 */
package com.belranix.vyrtrack.view.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.security.ProviderInstaller
import com.belranix.vyrtrack.R
import com.belranix.vyrtrack.databinding.ActivityLoginBinding
import com.belranix.vyrtrack.model.data.LoginData
import com.belranix.vyrtrack.util.Function
import com.belranix.vyrtrack.viewmodel.LoginViewModel
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityLoginBinding
    private lateinit var viewModel: LoginViewModel
    private lateinit var sharedPref: SharedPreferences
    private lateinit var appContext: Context
    private lateinit var alertDialogProgress: AlertDialog
    private val function = Function()
    private lateinit var account: String
    private lateinit var username: String
    private lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        appContext = this
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // LOGIN_DATA holds the saved session: saveData writes it and the isActive check below
        // reads it.
        sharedPref = getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE)

        if (!resources.getBoolean(R.bool.app_open_webpage)) {
            viewBinding.lyLoginWeb.visibility = View.GONE
        }

        if (!resources.getBoolean(R.bool.login_show_account)) {
            viewBinding.etLoginAccount.visibility = View.GONE
        }

        val loginDefaultAccount = resources.getString(R.string.login_default_account)
        if (loginDefaultAccount.isNotEmpty()) {
            viewBinding.etLoginAccount.setText(loginDefaultAccount)
        }

        viewBinding.rlLoginLogin.setOnClickListener { login() }
        viewBinding.lyLoginWeb.setOnClickListener { openWeb() }

        val isActive = sharedPref.getBoolean("isActive", false)
        // With a saved session, MainActivity opens and this activity finishes, though the rest of
        // onCreate still runs.
        if (isActive) redirectMainActivity()

        updateAndroidSecurityProvider()
    }

    private fun login() {

        account = viewBinding.etLoginAccount.text.toString().trim()
        username = viewBinding.etLoginUsername.text.toString().trim()
        password = viewBinding.etLoginPassword.text.toString().trim()

        // A blank account falls back to sysadmin, for example when login_show_account hides the
        // field and no default is set.
        if (account.isEmpty()) {
            account = "sysadmin"
        }

        // User and password must both be non-blank after trimming. Otherwise nothing is sent and a
        // toast asks the user to complete the form.
        if (username.isNotEmpty() && password.isNotEmpty()) {
            val params = JSONObject()
            params.put("account", account)
            params.put("user", username)
            params.put("password", password)

            setupViewModel(params)
        } else {
            Toast.makeText(appContext, "Completar formulario", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openWeb() {
        val webIntent = Intent(Intent.ACTION_VIEW)
        webIntent.data = Uri.parse(getString(R.string.app_webpage))
        startActivity(webIntent)
    }

    /**
     * Only status "OK" logs in. Any other status leaves the user on the form without a message
     * from this observer.
     */
    private val isLoginObserver = Observer<LoginData> { responseLogin ->
        if (responseLogin.status == "OK") {
            function.saveFCMToken(applicationContext)
            saveData(responseLogin)
            redirectMainActivity()
        }
    }

    /**
     * Any loading value, true or false, closes the dialog. This relies on showProgress having
     * already created alertDialogProgress, which is lateinit.
     */
    private val isLoadingObserver =
        Observer<Boolean> {
            hideProgress()
        }

    /**
     * Both generic codes show the same retry toast, and any other string is shown to the user as
     * it is.
     */
    private val isErrorObserver = Observer<String> { errorMsj ->
        when (errorMsj) {
            "error_exception" -> {
                Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG).show()
            }
            "error_response" -> {
                Toast.makeText(appContext, "Error, inténtelo nuevamente :(", Toast.LENGTH_LONG).show()
            }
            else -> {
                Toast.makeText(appContext, errorMsj, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The same observer objects are reused, so a repeated attempt registers them again with the
     * same owner, which LiveData ignores instead of adding duplicates.
     */
    private fun setupViewModel(params: JSONObject) {
        // Shown before the request, so hideProgress has a dialog to close when isLoading reports.
        showProgress()

        viewModel.postLogin(appContext, params)
        viewModel.listLogin.observe(this, isLoginObserver)
        viewModel.isLoading.observe(this, isLoadingObserver)
        viewModel.errorCode.observe(this, isErrorObserver)
    }

    private fun saveData(loginData: LoginData) {
        val editor = sharedPref.edit()

        // onCreate checks isActive to skip the form next time. User and password come from the
        // fields read in login, while account and description come from the server response.
        editor.putBoolean("isActive", true)
        editor.putString("account", loginData.account)
        editor.putString("user", username)
        editor.putString("password", password)
        editor.putString("user_description", loginData.description)
        editor.putBoolean("settingNotification", true)

        // apply writes to disk asynchronously. The in-memory values are already visible to
        // MainActivity, which opens right after.
        editor.apply()
    }

    private fun showProgress() {
        val dialogBuilder = AlertDialog.Builder(appContext)
        val view = layoutInflater.inflate(R.layout.layout_loader_dialog, null)
        dialogBuilder.setView(view)
        // Each call builds a new dialog and replaces the reference, so hideProgress closes only
        // the latest one.
        alertDialogProgress = dialogBuilder.create()
        alertDialogProgress.show()
    }

    private fun hideProgress() {
        alertDialogProgress.dismiss()
    }

    private fun redirectMainActivity() {
        startActivity(Intent(appContext, MainActivity::class.java))
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return to the form.
        finish()
    }

    private fun updateAndroidSecurityProvider() {
        try {
            // Updates the platform security provider through Google Play services when needed. Any
            // exception is caught, and the activity continues with the existing provider.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: Exception) {
            e.message
        }
    }

    companion object {
        const val TAG = "LOG - LoginActivity... "
    }
}
