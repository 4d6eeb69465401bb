package com.selvatro.pwdreminder.signup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import app.util2.decrypt
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInCredential
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The sign-up screen's Google button, through the Google identity stand-in. */
class GoogleSignUpTest : AppTest() {

    /** Taps the Google button (past its debounce) and answers the chooser it started, if any. */
    private fun MainActivity.signUpWithGoogle(resultCode: Int? = null, data: Intent? = null) {
        shadowOf(mainLooper).idleFor(Duration.ofSeconds(1))
        click(R.id.googleSignUpButton)
        if (resultCode == null) return
        assertEquals(View.VISIBLE, findViewById<View>(R.id.googleSignUpProgress).visibility)
        assertFalse(findViewById<View>(R.id.googleSignUpButton).isEnabled)
        // The launcher started the chooser's IntentSender for a result; the user's choice comes back to it.
        activityResultRegistry.dispatchResult(shadowOf(this).lastIntentSenderRequest.requestCode, resultCode, data)
        idle()
    }

    /** The Google button's progress and its state, and the latest toast. */
    private fun MainActivity.state() = listOf(findViewById<View>(R.id.googleSignUpProgress).visibility,
        findViewById<View>(R.id.googleSignUpButton).isEnabled, ShadowToast.getTextOfLatestToast())

    @Test
    fun signsUpWithTheChosenGoogleAccount() {
        Identity.account = SignInCredential("grace@example.com", "Grace Hopper", Uri.parse("http://img/g.png"), "secret", "id-token")
        val activity = launch()
        activity.click(R.id.btnSignUp)
        activity.signUpWithGoogle(Activity.RESULT_OK, Intent())
        waitUntil { ShadowToast.getTextOfLatestToast() == "Account created" }
        // Sent as SignInResultListener builds the form: the id token as the phone number, the password
        // (with its suffix) as the Google password, the credentials encrypted.
        val user = server.users().single()
        assertEquals(listOf("Grace", "Hopper", "grace@example.com", "id-token", null, "secretpWr"),
            listOf(user.firstName(), user.lastName(), decrypt(user.email()), decrypt(user.phoneNumber()),
                user.password(), decrypt(user.googlePassword())))
        assertEquals(R.id.signInFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun cancelOrFailureRestoresTheFormWithTheFailureText() {
        val activity = launch()
        activity.click(R.id.btnSignUp)
        val failure = activity.getString(R.string.signUp_failure_text)
        // No Google account on the device: beginSignIn fails.
        activity.signUpWithGoogle()
        assertEquals(listOf(View.GONE, true, failure), activity.state())
        ShadowToast.reset()
        Identity.account = SignInCredential("grace@example.com", "Grace Hopper", null, "secret", "id-token")
        // The user backs out of the chooser: the form comes back without a message.
        activity.signUpWithGoogle(Activity.RESULT_CANCELED)
        assertEquals(listOf(View.GONE, true, null), activity.state())
        // The chooser returns no data: the credential can't be read.
        activity.signUpWithGoogle(Activity.RESULT_OK)
        assertEquals(listOf(View.GONE, true, failure), activity.state())
        ShadowToast.reset()
        // A credential without a password is not signed up.
        Identity.account = SignInCredential("grace@example.com", "Grace Hopper", googleIdToken = "id-token")
        activity.signUpWithGoogle(Activity.RESULT_OK, Intent())
        assertEquals(listOf(View.GONE, true, failure), activity.state())
        assertFalse(server.requests().contains("signup"))
    }
}
