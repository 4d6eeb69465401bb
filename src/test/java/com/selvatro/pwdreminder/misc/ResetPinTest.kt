/*
 * Tests the reset PIN screen opened from the toolbar menu, both for a signed-in user, reached
 * through the linked Settings screen since home hides the toolbar, and from sign-up. submit types
 * the email, clicks, and moves the main looper's clock on a second so the debounced click is
 * handled. The checks cover the mail the stub server records, local refusal with a vibration and
 * no request, the server's not-found answer, and the title tap that goes back.
 */
package com.selvatro.pwdreminder.misc

import android.os.Looper
import android.os.Vibrator
import com.google.android.material.textfield.TextInputLayout
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import java.time.Duration
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubApiServer.Mail

class ResetPinTest : AppTest() {

    /**
     * Fails at once if the menu item did not lead to the reset screen.
     */
    private fun MainActivity.openReset() {
        tapMenu(R.id.actionResetPinMainMenu)
        idle()
        assertEquals(R.id.resetPinCodeFragment, nav.currentDestination?.id)
    }

    private fun MainActivity.submit(email: String) {
        type(R.id.emailInput, email)
        click(R.id.submitButton)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
    }

    @Test
    fun signedInUserResetsThePinByEmail() {
        server.addUser("Ann", "Lee", "ann@example.com", "5550100", "1234", null)
        // Home hides the toolbar; the deep-linked Settings screen shows it.
        val activity = signInToLinkedSettings("ann@example.com", "1234")
        activity.openReset()
        // popUpTo(mainFragment, inclusive): the reset screen replaced home and Settings.
        assertEquals(null, activity.nav.previousBackStackEntry)

        activity.submit("ANN@example.com")
        // A sent mail brings the user back to sign-in.
        waitUntil { activity.nav.currentDestination?.id == R.id.signInFragment }
        // The mail keeps the email as typed, capitals included, with Ann's id "1" and the device's
        // default time zone id.
        assertEquals(listOf(Mail("ANN@example.com", "1", TimeZone.getDefault().id)), server.sentMails())
        assertEquals("Reset PIN email sent. Check your inbox.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun badEmailsAreRefusedAndTheTitleGoesBack() {
        server.addUser("Ann", "Lee", "ann@example.com", "5550100", "1234", null)
        val activity = launch()
        activity.click(R.id.btnSignUp)
        activity.openReset()
        assertFalse(activity.toolbarShown())

        // This address is refused locally: a field error, a 100 ms vibration and no request to the
        // server.
        activity.submit("ann@example")
        assertEquals("Enter a valid email address", activity.findViewById<TextInputLayout>(R.id.emailInputLayout).error)
        val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))
        assertEquals(100L, vibrator.milliseconds)
        assertTrue(server.requests().isEmpty())

        activity.submit("bob@example.com")
        // An unknown address does reach the server, whose not-found answer shows as a toast, with
        // no mail sent and the screen kept.
        waitUntil { server.requests().contains("reset-password") && ShadowToast.shownToastCount() > 0 }
        assertEquals("No account found for this email", ShadowToast.getTextOfLatestToast())
        assertTrue(server.sentMails().isEmpty())
        assertEquals(R.id.resetPinCodeFragment, activity.nav.currentDestination?.id)

        // Tapping the title goes back one screen, to sign-up, where the toolbar shows again.
        activity.click(R.id.titleText)
        assertEquals(R.id.signupFragment, activity.nav.currentDestination?.id)
        assertTrue(activity.toolbarShown())
        assertFalse(activity.isFinishing)
    }
}
