/*
 * Robolectric tests of email-and-PIN sign-in on the sign-in screen. Each test works the same way.
 * It seeds users on the test server held by AppTest, launches the activity and types into the
 * fields. It then waits for the asynchronous reply and checks the navigation destination, the
 * latest toast, the session preferences and the list of credentials offered to the password store.
 */
package com.selvatro.pwdreminder.signin

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.internal.auth_api.zbaf
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SignInTest : AppTest() {

    @Test
    fun knownUserSignsInWithEmailAndPin() {
        // Arguments are first name, last name, email, phone, PIN and Google password, in the order
        // the sign-up tests read them back; the first seeded user gets id "1".
        server.addUser("Ann", "Lee", "ann@example.org", null, "1234", null)
        val activity = launch()
        activity.signIn("ann@example.org", "1234")

        assertEquals(R.id.mainFragment, activity.destination())
        assertEquals("Welcome, Ann Lee", ShadowToast.getTextOfLatestToast())
        val session = activity.sessionPreference.preferences
        // A successful sign-in writes the server's user id, the joined full name and the email
        // under these three preference keys.
        assertEquals(listOf("1", "Ann Lee", "ann@example.org"), listOf("user_id", "user_full_name", "user_email").map { session.getString(it, null) })
        // The typed credentials go to the password store, and its save sheet opens.
        assertEquals(listOf(SignInPassword("ann@example.org", "1234")), zbaf.saved)
        // Sending the IntentSender that the activity last launched for a result is what starts the
        // save-password activity checked next.
        shadowOf(activity).lastIntentSenderRequest.send()
        assertEquals(zbaf.SAVE_PASSWORD, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    @Test
    fun wrongPinShowsTheServersMessage() {
        server.addUser("Ann", "Lee", "ann@example.org", null, "1234", null)
        val activity = launch()
        // The email differs from the seeded one only in case, so the failure here comes from the
        // PIN.
        activity.type(R.id.textInputEmail, "ANN@example.org")
        activity.type(R.id.textInputPassword, "4321")
        activity.click(R.id.btnSignIn)
        // The request runs off the main thread, so nothing can be asserted until a toast appears.
        waitUntil { ShadowToast.shownToastCount() > 0 }

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.signInFragment, activity.destination())
        // After a failure the button is enabled again, so the user can retry.
        assertTrue(activity.findViewById<View>(R.id.btnSignIn).isEnabled)
        // Credentials that failed are not offered to the password store.
        assertTrue(zbaf.saved.isEmpty())
    }

    @Test
    fun fieldErrorsShowWhileTypingAndBlockTheRequest() {
        val activity = launch()
        val email = activity.findViewById<EditText>(R.id.textInputEmail)
        val pin = activity.findViewById<EditText>(R.id.textInputPassword)
        activity.type(R.id.textInputEmail, "ann@example.org")
        activity.type(R.id.textInputPassword, "1234")
        assertEquals(listOf(null, null), listOf(email.error, pin.error))

        // Each row is typed email, typed PIN, expected email error and expected PIN error, where
        // null means no error; the nullable elements are why the destructured values need !!.
        listOf(
            listOf(" ", "1234", "Enter your email", null),
            listOf("ann@example", "1234", "Enter a valid email address", null),
            listOf("ann@example.org", "", null, "Enter your PIN"),
            listOf("ann@example.org", "123", null, "The PIN has 4 to 8 digits"),
            listOf("ann@example.org", "123456789", null, "The PIN has 4 to 8 digits"),
            listOf("ann@example.org", "12a4", null, "The PIN has 4 to 8 digits"),
        ).forEach { (typedEmail, typedPin, emailError, pinError) ->
            activity.type(R.id.textInputEmail, typedEmail!!)
            activity.type(R.id.textInputPassword, typedPin!!)
            assertEquals(listOf(emailError, pinError), listOf(email.error?.toString(), pin.error?.toString()))
            // Any field error keeps the sign-in button disabled.
            assertFalse(activity.findViewById<View>(R.id.btnSignIn).isEnabled)
            // Moving the clock on a second puts the click past the click debounce, so the attempt
            // is not ignored for coming too soon.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            activity.click(R.id.btnSignIn)
            // The keyboard's Done action is the second way to submit, and it must also be blocked.
            pin.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // The sleep and idle give any request started in the loop time to reach the server before
        // the check that it never saw "signin".
        Thread.sleep(200)
        idle()
        assertFalse(server.requests().contains("signin"))
    }
}
