/*
 * Tests the Settings screen: its version label, the switch stored as "pref_is_enabled" in the
 * "pwd_rem_app" preferences, going back to home, and closing once the session's "user_id" is gone.
 * signInToLinkedSettings, also used by ResetPinTest, launches from a page=settings link and waits
 * for Settings instead of home's list. The second test opens Settings straight from a stored
 * user_id, with no sign-in.
 */
package com.selvatro.pwdreminder.misc

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import config.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Starts the app from a link to Settings and signs in; home then opens Settings. */
fun AppTest.signInToLinkedSettings(email: String, pin: String): MainActivity =
    launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://pwdreminder.example/open?page=settings"))).apply {
        // This wait replaces signIn's default one, which looks for home's list.
        signIn(email, pin) { nav.currentDestination?.id == R.id.settingsFragment }
    }

class SettingsTest : AppTest() {

    private val appStore get() = context.getSharedPreferences("pwd_rem_app", 0)
    private val session get() = context.getSharedPreferences("pwd_rem", 0)

    @Test
    fun deepLinkedSettingsSaveTheSwitchGoBackToHomeAndCloseOnLogout() {
        server.addUser("Ann", "Lee", "ann@example.com", "5550100", "1234", null)
        val activity = signInToLinkedSettings("ann@example.com", "1234")

        // With the stub server's URL the label ends in a space and nothing after it.
        assertEquals("Version 3.2.1 ", activity.findViewById<TextView>(R.id.versionText).text.toString())
        val switch = activity.findViewById<SwitchMaterial>(R.id.switchView)
        assertFalse(switch.isChecked)
        activity.click(R.id.switchView)
        // One click writes the switch's value to the preferences at once.
        assertTrue(appStore.getBoolean("pref_is_enabled", false))

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.mainFragment, activity.nav.currentDestination?.id)
        activity.nav.navigate(R.id.settingsFragment)
        idle()
        // Removing user_id while Settings shows gives a "Not logged in" toast and finishes the
        // activity.
        session.edit().remove("user_id").commit()
        idle()
        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stagingApiIsLabelledAndTheStoredSwitchShows() {
        // Replaces the URL that startServer set; the capital S still gives the staging label.
        System.setProperty(ApiConfig.URL_SETTING, "https://Staging.api.example/")
        appStore.edit().putBoolean("pref_is_enabled", true).commit()
        // A stored user_id lets Settings open without signing in.
        session.edit().putString("user_id", "1").commit()
        val activity = launch()
        activity.nav.navigate(R.id.settingsFragment)
        idle()

        assertEquals("Version 3.2.1 (staging)", activity.findViewById<TextView>(R.id.versionText).text.toString())
        assertTrue(activity.findViewById<SwitchMaterial>(R.id.switchView).isChecked)
        activity.click(R.id.switchView)
        assertFalse(appStore.getBoolean("pref_is_enabled", true))
        // The activity stays open because the session still holds a user id.
        assertFalse(activity.isFinishing)
    }
}
