/*
 * Shared helpers for the misc tests and tests of the toolbar menu and back navigation. The
 * top-level context, biometrics, nav, menuItem, toolbarShown, tapMenu and showsText are also used
 * by NotificationTest, ResetPinTest and SettingsTest. tapMenu first asserts the toolbar is shown,
 * then routes the item through the toolbar's menu, so a test cannot tap an item that a user could
 * not see.
 */
package com.selvatro.pwdreminder.misc

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * Read afresh on each access, so it follows the application of the running test.
 */
val context: Context get() = ApplicationProvider.getApplicationContext()

/** Robolectric's device has strong biometrics unless told otherwise. */
fun biometrics(available: Boolean) = Shadow.extract<ShadowBiometricManager>(
    context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(available)

/**
 * The nav host's NavController, looked up on each access.
 */
val MainActivity.nav: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

fun MainActivity.menuItem(id: Int): MenuItem = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

fun MainActivity.toolbarShown() = findViewById<Toolbar>(R.id.toolbar).isShown

/** Taps a toolbar menu item as the toolbar does, which must be shown: through the menu to onOptionsItemSelected. */
fun MainActivity.tapMenu(id: Int) = findViewById<Toolbar>(R.id.toolbar).run {
    assertTrue(isShown)
    menu.performIdentifierAction(id, 0)
}

/**
 * Depth-first search of the view tree for a TextView whose text equals text exactly.
 */
fun View.showsText(text: String): Boolean = this is TextView && this.text.toString() == text ||
    this is ViewGroup && (0 until childCount).any { getChildAt(it).showsText(text) }

class MenuTest : AppTest() {

    @Test
    fun aboutOpensFromTheSignUpScreensToolbar() {
        val activity = launch()
        // Sign-in hides the toolbar; the sign-up screen shows it, so About is reached from there.
        assertFalse(activity.toolbarShown())
        activity.click(R.id.btnSignUp)
        activity.tapMenu(R.id.actionAboutMainMenu)
        idle()
        assertEquals(R.id.aboutFragment, activity.nav.currentDestination?.id)
        assertTrue(activity.findViewById<View>(android.R.id.content).showsText(activity.getString(R.string.about_text)))
    }

    @Test
    fun pinItemReadsByStoredPinAndShowsOnlyWithBiometrics() {
        // No biometrics and no stored PIN: the item is hidden and offers to create one.
        biometrics(false)
        var item = launch().menuItem(R.id.actionResetPinMainMenu)
        assertFalse(item.isVisible)
        assertEquals("Create PIN", item.title)

        biometrics(true)
        // With biometrics and "pin" stored in "pwd_rem_app", a newly launched activity shows the
        // item titled for revoking.
        context.getSharedPreferences("pwd_rem_app", 0).edit().putString("pin", "1234").commit()
        item = launch().menuItem(R.id.actionResetPinMainMenu)
        assertTrue(item.isVisible)
        assertEquals("Revoke PIN", item.title)
    }

    @Test
    fun backGoesOneScreenBackStaysOnSignInAndFinishesOnHome() {
        server.addUser("Ann", "Lee", "ann@example.com", "5550100", "1234", null)
        val activity = launch()
        activity.click(R.id.btnSignUp)
        activity.tapMenu(R.id.actionAboutMainMenu)
        idle()
        // From About, back goes to sign-up, then to sign-in, and a further back on sign-in stays
        // there without finishing.
        for (screen in listOf(R.id.signupFragment, R.id.signInFragment, R.id.signInFragment)) {
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            assertEquals(screen, activity.nav.currentDestination?.id)
        }
        assertFalse(activity.isFinishing)

        // A second activity signs in; back on home finishes it.
        val home = launch()
        home.signIn("ann@example.com", "1234")
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
