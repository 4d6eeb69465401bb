package app.signup

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.encrypt
import app.util2.showToast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.appdata.signup.model.SignUpForm
import com.selvatro.pwdreminder.ui.signup.SignupFragment

/**
 * Handles the result from the Google Sign-In process in the sign-up fragment, as well as
 * sign-in failures. It retrieves the user credentials from the result and manages the UI
 * state accordingly.
 */
class SignInResultListener(val fragment: SignupFragment) : ActivityResultCallback<ActivityResult>, OnFailureListener {

  /**
   * Called with the result from starting the Google Sign-In activity.
   *
   * @param result The result of the activity execution.
   */
  override fun onActivityResult(result: ActivityResult) {
    // Any other result only restores the form and shows no message.
    if (result.resultCode == Activity.RESULT_OK) {
      val data = result.data
      try {
        val credential = fragment.signInClient?.getSignInCredentialFromIntent(data)

        val id = credential?.id
        val password = credential?.password
        val googlePassword = credential?.googleIdToken
        val fullName = credential?.displayName
        // toString on a null value gives the text "null", so imageUrl is never null.
        val imageUrl = credential?.profilePictureUri.toString()

        // Both id and password are required; if either is missing the form is restored and a
        // failure toast is shown.
        if ((id != null && password != null)) {
          fragment.submitForm(
            SignUpForm(
              fullName?.split(" ")?.first(),
              fullName?.split(" ")?.last(),
              id.encrypt(),
              googlePassword.encrypt(),
              (password + "pWr").encrypt(),
              imageUrl,
            ),
            true,
          )
        } else {
          SignupFragment.updateVisibility(fragment.binding!!, false, false)
          showToast(Toast.LENGTH_SHORT, fragment.requireContext(), fragment.getString(R.string.signUp_failure_text))
        }
      } catch (e: ApiException) {
        // A failure to read the credential is handled the same way as missing fields.
        SignupFragment.updateVisibility(fragment.binding!!, false, false)
        showToast(Toast.LENGTH_SHORT, fragment.requireContext(), fragment.getString(R.string.signUp_failure_text))
      }
    } else {
      SignupFragment.updateVisibility(fragment.binding!!, false, false)
    }
  }

  /**
   * Called when the sign-in process fails.
   *
   * @param e The exception thrown during the sign-in process.
   */
  override fun onFailure(e: Exception) {
    SignupFragment.updateVisibility(fragment.binding!!, false, false)
    showToast(Toast.LENGTH_SHORT, fragment.requireContext(), fragment.getString(R.string.signUp_failure_text))
  }
}
