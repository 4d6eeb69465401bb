/*
 * Robolectric tests of the fingerprint, Google and Facebook buttons on the sign-in screen. Each
 * test sets the account that the Google or Facebook login will return through Identity.account or
 * FacebookLogin.account. It then drives the button and checks the screen, the toast and the
 * server's requests and users. The helpers tap past the click debounce, wait for a toast while
 * staying on sign-in, and complete the Google chooser by sending its IntentSender and dispatching
 * the chosen result code to the activity result registry.
 */
package com.selvatro.pwdreminder.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.login.FacebookAccount
import com.facebook.login.FacebookLogin
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.internal.auth_api.zbaf
import com.google.android.gms.internal.auth_api.zbap
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import app.core.AesCrypto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Fingerprint, Google and Facebook sign-in. */
class SocialSignInTest : AppTest() {

    /**
     * Every tap first advances the clock a second, so repeated taps in one test are not dropped by
     * the debounce.
     */
    private fun MainActivity.tap(id: Int) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        click(id)
    }

    private fun MainActivity.assertStaysWith(toast: String) {
        // The toast comes from asynchronous work, so the helper waits for the exact text before
        // checking the destination.
        waitUntil { ShadowToast.getTextOfLatestToast() == toast }
        assertEquals(R.id.signInFragment, destination())
    }

    /** Taps Google and answers the account chooser that it started. */
    private fun MainActivity.chooseGoogleAccount(resultCode: Int = Activity.RESULT_OK) {
        tap(R.id.btnGoogle)
        // The chooser is the IntentSender that the Google button launched for a result; its
        // request code routes the answer back.
        val chooser = shadowOf(this).lastIntentSenderRequest
        chooser.send()
        assertEquals(zbap.SIGN_IN, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        // An empty Intent is the chooser's data; the activity then reads the credential from it.
        activityResultRegistry.dispatchResult(chooser.requestCode, resultCode, Intent())
        idle()
    }

    @Test
    fun fingerprintSignsTheStoredUserIn() {
        server.addUser("Ann", "Lee", "ann@example.org", null, "1234", null)
        // The first launch signs in with the PIN, which stores the user that the fingerprint
        // needs; the second launch starts from the sign-in screen again.
        launch().signIn("ann@example.org", "1234")
        val activity = launch()
        activity.tap(R.id.btnBiometric)
        // Only after the prompt succeeds does the stored user's sign-in run.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()

        assertEquals(R.id.mainFragment, activity.destination())
        assertEquals("Welcome, Ann Lee", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fingerprintFailuresKeepTheSignInScreen() {
        val activity = launch()
        activity.tap(R.id.btnBiometric)
        ShadowBiometricPrompt.failCurrentSessionOnce()
        // One failed reading only shows a toast and leaves the prompt's session open for the error
        // that follows.
        activity.assertStaysWith("Authentication Failed...")
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts")
        // A prompt error is shown as "Error: " followed by the prompt's message.
        activity.assertStaysWith("Error: Too many attempts")
        // No user was stored by a sign-in yet.
        activity.tap(R.id.btnBiometric)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // A successful fingerprint without an earlier PIN sign-in asks for one instead of signing
        // in.
        activity.assertStaysWith("Sign in with your PIN once to use your fingerprint")
    }

    @Test
    fun googleSignsAKnownUserIn() {
        // As a Google sign-up stores the account: email and password encrypted.
        server.addUser("Ann", "Lee", AesCrypto.encrypt("ann@example.org"), null, null, AesCrypto.encrypt("secretpWr"))
        // The chosen account's password "secret" reaches the server as "secretpWr", which matches
        // the encrypted value seeded above.
        Identity.account = SignInCredential("ann@example.org", "Ann Lee", null, "secret", "id-token")
        val activity = launch()
        activity.chooseGoogleAccount()
        waitUntil { activity.destination() == R.id.mainFragment }

        // The user id comes from the server's matching record, not from the Google credential.
        assertEquals("1", activity.sessionPreference.getUserId())
        // A Google sign-in offers nothing to the password store.
        assertTrue(zbaf.saved.isEmpty())
    }

    @Test
    fun googleSignsAnUnknownUserUpThenIn() {
        Identity.account = SignInCredential("bo@example.org", "Bo Kim", Uri.parse("http://p/bo.png"), "secret", "id-token")
        val activity = launch()
        activity.chooseGoogleAccount()
        waitUntil { activity.destination() == R.id.mainFragment }

        // For an unknown account the first sign-in fails, a sign-up follows, and a second sign-in
        // logs the new user in.
        assertEquals(listOf("signin", "signup", "signin"), server.requests().take(3))
        val user = server.users().single()
        // The same record as the sign-up screen's Google sign-up makes.
        assertEquals(listOf("Bo", "Kim", "bo@example.org", "id-token", "secretpWr"), listOf(user.firstName(), user.lastName(),
            AesCrypto.decrypt(user.email()), AesCrypto.decrypt(user.phoneNumber()), AesCrypto.decrypt(user.googlePassword())))
        assertEquals("Welcome, Bo Kim", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun googleCancelOrFailureKeepsTheScreenUsable() {
        server.addUser("Ann", "Lee", "ann@example.org", null, "1234", null)
        // The same email is seeded twice, once as a PIN account and once as a Google account, so
        // both paths can be tried on one screen.
        server.addUser("Ann", "Lee", AesCrypto.encrypt("ann@example.org"), null, null, AesCrypto.encrypt("secretpWr"))
        val activity = launch()
        activity.tap(R.id.btnGoogle)
        // No account is set yet, so starting Google sign-in fails before any chooser opens.
        activity.assertStaysWith("16: No Google account on this device")

        Identity.account = SignInCredential("ann@example.org", "Ann Lee", null, "old-secret", "id-token")
        activity.chooseGoogleAccount(Activity.RESULT_CANCELED)
        // Backing out of the chooser sends no request at all.
        assertTrue(server.requests().isEmpty())
        activity.chooseGoogleAccount()
        // "old-secret" becomes "old-secretpWr", which does not match the stored "secretpWr", so
        // the server rejects it.
        activity.assertStaysWith("Invalid Google credentials")

        // The failed Google attempt leaves nothing behind: PIN sign-in still offers the password.
        activity.signIn("ann@example.org", "1234")
        // Only the PIN credentials are offered for saving, which shows the rejected Google attempt
        // added nothing.
        assertEquals(listOf(SignInPassword("ann@example.org", "1234")), zbaf.saved)
    }

    @Test
    fun facebookSignsAKnownUserIn() {
        // The Facebook token sits in the Google-password position of the seeded record, next to a
        // plain email.
        server.addUser("Ann", "Lee", "ann@example.org", null, null, "fb-token")
        FacebookLogin.account = FacebookAccount("ann@example.org", "fb-token")
        val activity = launch()
        activity.tap(R.id.btnFacebook)
        waitUntil { activity.destination() == R.id.mainFragment }
        assertEquals("1", activity.sessionPreference.getUserId())
    }

    @Test
    fun facebookWithoutAUserShowsAToast() {
        val activity = launch()
        activity.tap(R.id.btnFacebook)
        // With no account set, the Facebook login reports a cancel.
        activity.assertStaysWith("Facebook sign-in was cancelled")
        FacebookLogin.account = FacebookAccount("bo@example.org", "fb-token")
        activity.tap(R.id.btnFacebook)
        // An account with no matching user fails sign-in, and no user is created for it.
        activity.assertStaysWith("Sign-in failed. Please try again.")
        assertTrue(server.users().isEmpty())
    }
}
