/*
 * Hosts the app's navigation graph, toolbar and options menu, and gates a fingerprint prompt on
 * whether strong biometrics can be used. In onCreate it subscribes to a messaging topic, asks for
 * notification permission, wires the NavController, then records biometric availability in session
 * preferences. That stored flag decides both whether the prompt is built and whether the PIN menu
 * item is shown. The prompt itself opens whenever sessionPreference.biometricRequest emits, and
 * the destination listener shows the action bar on some screens.
 */
package com.selvatro.pwdreminder.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.selvatro.pwdreminder.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import prefs.AppPreference
import app.prefs.PreferenceStore as SessionPreference
import app.util2.observe as subscribe

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Kept from onCreateOptionsMenu; nothing else in this class reads it.
     */
    private var optionsMenu: Menu? = null

    @Inject
    lateinit var appPreference: AppPreference
    @Inject
    lateinit var sessionPreference: SessionPreference
    private lateinit var navController: NavController
    private var biometricPrompt: BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Subscribing to the topic lets this device receive messages sent to that topic, with no
        // per-device token needed.
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.subscribeToTopic("fcm_pwdreminder")

        val fcm = FirebaseMessaging.getInstance()
        fcm.token.addOnCompleteListener { }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request. Its result callback is empty, so a denial does not change the startup flow.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        navController.addOnDestinationChangedListener(destinationListener)

        // Maps the strong-biometric check to a flag. BIOMETRIC_SUCCESS gives true. With nothing
        // enrolled, API 30 and up opens enrollment and counts as available, while older devices
        // give false. Any other code, such as no hardware, gives false.
        val isBiometricAvailable = when (BiometricManager.from(this).canAuthenticate(BIOMETRIC_STRONG)) {
            BIOMETRIC_SUCCESS -> true
            BIOMETRIC_ERROR_NONE_ENROLLED -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Let the user enroll a strong biometric in the system settings
                    val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                        putExtra(
                            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BIOMETRIC_STRONG
                        )
                    }
                    settingsLauncher.launch(enrollIntent)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
        // apply() updates the in-memory preferences at once, so the read below and
        // onCreateOptionsMenu already see this value.
        sessionPreference.preferences.edit().putBoolean(
            "pref_is_biometric_available",
            isBiometricAvailable
        ).apply()

        if (sessionPreference.preferences.getBoolean("pref_is_biometric_available", false)) {
            val executor = ContextCompat.getMainExecutor(this)
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                // This is a terminal error, such as the user cancelling, and it closes the prompt.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Toast.makeText(
                        this@MainActivity,
                        "Error: $errString",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    Toast.makeText(
                        this@MainActivity,
                        "Authentication Successful!",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Called for a biometric that was read but not recognised. The prompt stays open
                // for another try.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Toast.makeText(
                        this@MainActivity,
                        "Authentication Failed...",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Built only when the flag is true, so biometricPrompt stays null otherwise.
            biometricPrompt = BiometricPrompt(
                this,
                executor,
                callback
            )
            // With only biometrics allowed, build() needs a negative button text or it throws.
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Verify it's you")
                .setSubtitle("Login using your fingerprint")
                .setNegativeButtonText("Cancel")
                .build()
            // promptInfo is assigned just above, so the !! holds each time biometricRequest emits.
            subscribe(
                sessionPreference.biometricRequest
            ) { biometricPrompt?.authenticate(promptInfo!!) }
        }

        // This callback stays enabled: back finishes the activity from mainFragment and goes one
        // screen back elsewhere; on sign-in, the start destination, there is nothing to go up to.
        onBackPressedDispatcher.addCallback(this) {
            if (navController.currentDestination?.id == R.id.mainFragment) {
                finish()
            } else navController.navigateUp()
        }
    }

    /**
     * The title reflects the PIN state when the menu is built. For example, with an empty PIN it
     * reads as the create command.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_main, menu)
        menu?.findItem(R.id.actionResetPinMainMenu)?.setTitle(
            if (appPreference.isPinEmpty()) {
                getString(R.string.cmd_menu_pin_create)
            } else {
                getString(R.string.cmd_menu_pin_revoke)
            }
        )
        // The PIN item is shown only when the stored biometric flag is true.
        menu?.findItem(R.id.actionResetPinMainMenu)?.isVisible = sessionPreference.preferences.getBoolean(
            "pref_is_biometric_available",
            false
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Unregisters the listener added in onCreate, so it does not outlive the activity.
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionAboutMainMenu) {
            // With launchSingleTop, a repeated tap while About is on top does not stack a second
            // copy.
            navController.navigate(R.id.aboutFragment, null, navOptions {
                launchSingleTop = true
            })
        } else if (item.itemId == R.id.actionResetPinMainMenu) {
            // Popping up to and including mainFragment removes home from the back stack. Back from
            // the reset screen therefore does not return to home.
            navController.navigate(
                R.id.resetPinCodeFragment,
                null,
                navOptions {
                    popUpTo(R.id.mainFragment) {
                        inclusive = true
                    }
                }
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Field initializers run at construction, so this is set before onCreate registers it.
     * Sign-in, home and the reset screen hide the action bar in their onViewCreated; the other
     * screens show it, with its menu.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id in setOf(R.id.signupFragment, R.id.settingsFragment, R.id.aboutFragment)) {
            supportActionBar?.show()
        }
    }
}
