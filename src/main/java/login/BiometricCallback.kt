/*
 * Turns the prompt's three outcomes into sign-in screen actions; a recognised fingerprint counts
 * only when the session already holds a user id, and nothing is sent to the server.
 */
package login

import android.widget.Toast
import androidx.biometric.BiometricPrompt
import app.util2.showToast
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import models.NavigationMessage

/**
 * A recognised fingerprint signs the stored user in; failures and errors show a toast.
 */
class BiometricCallback(val fragment: SignInFragment) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val session = fragment.sessionPreference
        if (session.getUserId() != null) {
            // A missing stored name gives an empty greeting rather than a null.
            fragment.navigateWithMessage(NavigationMessage(session.preferences.getString("user_full_name", "") ?: ""))
        } else {
            fragment.requireContext().showToast(fragment.getString(R.string.st_biometric_no_user))
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        fragment.requireContext().showToast("Error: $errString", Toast.LENGTH_SHORT)
    }

    /**
     * Called for a non-matching attempt while the prompt stays open, so it can fire several times;
     * onAuthenticationError ends the prompt.
     */
    override fun onAuthenticationFailed() {
        fragment.requireContext().showToast("Authentication Failed...", Toast.LENGTH_SHORT)
    }
}
