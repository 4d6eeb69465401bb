/*
 * Robolectric tests of the sign-up form, opened with the sign-in screen's Sign up button. The
 * helpers fill every field with valid values, then overwrite one or two fields. They read back the
 * error of each TextInputLayout in LAYOUTS' order plus whether submit is enabled. only builds the
 * same list expected when a single layout shows a given error. The other tests check a successful
 * sign-up, a taken email and each field's validation rules.
 */
package com.selvatro.pwdreminder.signup

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The sign-up form, from the sign-in screen's Sign up button. */
class SignUpFormTest : AppTest() {

    /**
     * apply returns the activity itself, so opening the form can be chained after launch().
     */
    private fun MainActivity.openSignUp() = apply { click(R.id.btnSignUp) }

    /**
     * These values pass every rule, so one overwritten field is the only source of an error.
     */
    private fun MainActivity.fill() {
        type(R.id.firstNameInput, "Ada")
        type(R.id.lastNameInput, "Lovelace")
        type(R.id.emailInput, "ada@example.com")
        type(R.id.phoneNumberInput, "+441234567")
        type(R.id.pinInput, "1234")
        type(R.id.confirmPinInput, "1234")
    }

    private fun MainActivity.submitEnabled() = findViewById<View>(R.id.signUpButton).isEnabled

    /** Types [text] into a valid form's field: the error each layout then shows, and the submit's state. */
    private fun MainActivity.errorsAfter(input: Int, text: String): List<Any?> {
        // The form is refilled first so errors left by an earlier call can't leak into this
        // result.
        fill()
        type(input, text)
        // The result has seven elements: six errors in LAYOUTS' order, then the submit state,
        // matching what only builds.
        return LAYOUTS.map { findViewById<TextInputLayout>(it).error?.toString() } + submitEnabled()
    }

    /** What [errorsAfter] gives when only the layout [at] shows [error]: the submit is enabled only without one. */
    private fun MainActivity.only(at: Int, error: Int?): List<Any?> =
        LAYOUTS.map { if (it == at && error != null) getString(error) else null } + (error == null)

    /** The PIN's error, the confirmation's error and the submit's state after typing both. */
    private fun MainActivity.pinErrors(pin: String, confirm: String): List<Any?> {
        fill()
        type(R.id.pinInput, pin)
        // The PIN is typed before its confirmation, so a mismatch error can appear on the
        // confirmation field.
        type(R.id.confirmPinInput, confirm)
        return listOf(R.id.pinLayout, R.id.confirmPinLayout).map { findViewById<TextInputLayout>(it).error?.toString() } + submitEnabled()
    }

    @Test
    fun signsUpANewUserAndGoesBackToSignIn() {
        // Submit starts disabled on an empty form.
        val activity = launch().openSignUp()
        assertFalse(activity.submitEnabled())
        activity.fill()
        assertTrue(activity.submitEnabled())
        activity.click(R.id.signUpButton)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Account created" }
        val user = server.users().single()
        // A form sign-up stores the fields as typed, with the PIN as the password and no Google
        // password, unlike the encrypted Google sign-up.
        assertEquals(listOf("Ada", "Lovelace", "ada@example.com", "+441234567", "1234", null),
            listOf(user.firstName(), user.lastName(), user.email(), user.phoneNumber(), user.password(), user.googlePassword()))
        // After "Account created" the app navigates back to the sign-in screen.
        assertEquals(R.id.signInFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun takenEmailSubmittedWithDoneShowsTheServersMessageAndKeepsTheForm() {
        // The seeded email differs from the one typed only in case, and the test expects the
        // server to report it as already registered.
        server.addUser("Ada", "Byron", "ADA@example.com", "1234567", "9999", null)
        val activity = launch().openSignUp()
        activity.fill()
        // Done on the last field submits the form just as the button does.
        activity.findViewById<TextView>(R.id.confirmPinInput).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The progress indicator shows at once, before the server replies.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.signUpProgress).visibility)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Email already registered" }
        assertEquals(1, server.users().size)
        // On the server's error the form stays open, hides its progress and re-enables submit.
        assertEquals(R.id.signupFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.signUpProgress).visibility)
        assertTrue(activity.submitEnabled())
    }

    @Test
    fun namesAndEmailAreRequiredAndTheEmailMustLookLikeOne() {
        val activity = launch().openSignUp()
        with(activity) {
            // A blank first name counts as empty, so whitespace alone is not accepted.
            assertEquals(only(R.id.firstNameLayout, R.string.st_first_name_empty), errorsAfter(R.id.firstNameInput, " "))
            assertEquals(only(R.id.lastNameLayout, R.string.st_last_name_empty), errorsAfter(R.id.lastNameInput, ""))
            assertEquals(only(R.id.emailLayout, R.string.st_email_empty), errorsAfter(R.id.emailInput, " "))
            assertEquals(only(R.id.emailLayout, R.string.st_email_invalid_format), errorsAfter(R.id.emailInput, "ada@"))
            assertEquals(only(R.id.emailLayout, R.string.st_email_invalid_format), errorsAfter(R.id.emailInput, "ada example.com"))
            assertEquals(only(R.id.emailLayout, null), errorsAfter(R.id.emailInput, "a.b@c.org"))
        }
    }

    @Test
    fun phoneHasSevenToFifteenDigitsWithAnOptionalPlus() {
        val activity = launch().openSignUp()
        with(activity) {
            // "123456" has six digits and "1234567890123456" has sixteen, outside seven to
            // fifteen; dashes and a trailing plus also fail.
            for (bad in listOf("", "123456", "1234567890123456", "+12-345-678", "12345678+")) {
                assertEquals(bad, only(R.id.phoneNumberLayout, R.string.st_phone_invalid), errorsAfter(R.id.phoneNumberInput, bad))
            }
            // "+123456789012345" is a leading plus and fifteen digits, the longest accepted.
            for (good in listOf("1234567", "+123456789012345")) {
                assertEquals(good, only(R.id.phoneNumberLayout, null), errorsAfter(R.id.phoneNumberInput, good))
            }
        }
    }

    @Test
    fun pinHasFourToEightDigitsAndTheConfirmationMustMatch() {
        val activity = launch().openSignUp()
        val empty = activity.getString(R.string.st_password_empty)
        val format = activity.getString(R.string.st_password_invalid_format)
        val mismatch = activity.getString(R.string.st_pin_mismatch)
        with(activity) {
            // An empty PIN shows the empty message, not the format one, and the confirmation stays
            // without an error.
            assertEquals(listOf(empty, null, false), pinErrors("", ""))
            for (bad in listOf("123", "123456789", "12a4")) assertEquals(bad, listOf(format, null, false), pinErrors(bad, bad))
            // The PIN itself is valid here, so the mismatch shows only on the confirmation field.
            assertEquals(listOf(null, mismatch, false), pinErrors("1234", "4321"))
            assertEquals(listOf(null, null, true), pinErrors("12345678", "12345678"))
        }
    }

    private companion object {
        /**
         * This order fixes the positions in the lists that errorsAfter and only compare.
         */
        val LAYOUTS = listOf(R.id.firstNameLayout, R.id.lastNameLayout, R.id.emailLayout, R.id.phoneNumberLayout,
            R.id.pinLayout, R.id.confirmPinLayout)
    }
}
