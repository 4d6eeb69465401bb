/*
 * Robolectric tests of what the first launch sets up. These are the sign-in destination with a
 * hidden toolbar, the notification permission request, the biometric flag and button, a single
 * session store and a queued messaging topic subscription. The file also defines the MainActivity
 * extensions destination and screen, which the other tests use to find the current destination and
 * its fragment. topicOperations reaches into FirebaseMessaging's internal topic store by
 * reflection to read, and optionally clear, its queued operations.
 */
package com.selvatro.pwdreminder.signin

import android.Manifest
import android.hardware.biometrics.BiometricManager
import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The nav host is found by its container id; the cast throws if that container holds another
 * fragment type.
 */
private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

/** The destination the activity's navigation shows, and its fragment. */
fun MainActivity.destination() = navHost().navController.currentDestination?.id

/**
 * The nav host's primary navigation fragment is the one showing the current destination.
 */
fun MainActivity.screen() = navHost().childFragmentManager.primaryNavigationFragment

class StartTest : AppTest() {

    @Test
    fun appComesUpOnSignInWithItsServicesSetUp() {
        // Queued operations persist in the library's store, so clearing them first means the final
        // check sees only this launch's subscription.
        topicOperations(clear = true)
        val activity = launch()

        assertEquals(R.id.signInFragment, activity.destination())
        // The toolbar is the action bar, which the sign-in screen hides.
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        // The activity requests exactly one permission on launch.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Robolectric's device has strong biometrics.
        assertTrue(activity.sessionPreference.preferences.getBoolean("pref_is_biometric_available", false))
        assertTrue(activity.findViewById<View>(R.id.btnBiometric).isShown)
        // Activity and fragment got the one session store.
        assertSame(activity.sessionPreference, (activity.screen() as SignInFragment).sessionPreference)
        // Offline, the subscription stays queued in FirebaseMessaging.
        waitUntil { topicOperations() == listOf("S!fcm_pwdreminder") }
    }

    @Test
    fun biometricFlagFollowsTheDevice() {
        // The shadow of the real BiometricManager service is what the activity queries on launch.
        val biometrics = Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(false)
        var activity = launch()
        // The default of true here makes the assertion fail if the flag was never written.
        assertFalse(activity.sessionPreference.preferences.getBoolean("pref_is_biometric_available", true))
        assertFalse(activity.findViewById<View>(R.id.btnBiometric).isShown)

        // None enrolled: enrolment opens and the fingerprint counts as available.
        biometrics.setCanAuthenticate(true)
        // With no biometric enrolled, the launch opens the system enrolment screen and still
        // treats the fingerprint as available.
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        activity = launch()
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertTrue(activity.findViewById<View>(R.id.btnBiometric).isShown)
    }

    /** FirebaseMessaging's queued topic operations, e.g. "S!topic" (library internals, read by reflection). */
    private fun topicOperations(clear: Boolean = false): List<Any?> {
        // getDeclaredMethod finds only methods declared on the object's own class, so each name
        // must belong to that exact runtime class.
        fun Any.call(name: String) = javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this)
        // The subscriber is a Task, so its result can be read only after it completes.
        val subscriber = FirebaseMessaging.getInstance().call("getTopicsSubscriberTask") as Task<*>
        waitUntil { subscriber.isComplete }
        val store = subscriber.result!!.call("getStore")!!
        if (clear) store.call("clearTopicOperations")
        // Each queued operation serialises to a string such as "S!topic".
        return (store.call("getOperations") as List<*>).map { it!!.call("serialize") }
    }
}
