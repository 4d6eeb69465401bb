/*
 * Acts as a one-argument function whose behaviour is set by kind at construction. Kind 0 applies a
 * SignUpFormState to the signup form, and kind 1 handles a sign-up API result. Any other kind
 * calls g7.a_2.a on p1 with the keys "first" and "second" and the a() results of target and
 * argument. Every branch returns Unit, so callers get only side effects.
 */
package app.signup

import databinding.SignupBinding
import com.selvatro.pwdreminder.ui.signup.SignupFragment
import androidx.navigation.fragment.findNavController
import app.remote.ApiResult
import app.util2.showToast
import response.SignUpResult

class FormFieldBinder(val kind: Int, val target: Any, val argument: Any) :
  Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? {
    when (kind) {
      // The Google button is enabled exactly when isValidUser is true. A null error clears that
      // field's error, and a non-null error is a string resource id resolved through the fragment.
      0 -> {
        p1 as SignUpFormState
        (target as SignupFragment).binding!!.googleButton.isEnabled =
          (p1.isValidUser)
        with(argument as SignupBinding) {
          firstNameLayout.error = p1.firstNameError?.let { (target as SignupFragment).getString(it) }
          lastNameLayout.error = p1.lastNameError?.let { (target as SignupFragment).getString(it) }
          emailLayout.error = p1.emailError?.let { (target as SignupFragment).getString(it) }
          phoneNumberLayout.error = p1.phoneNumberError?.let { (target as SignupFragment).getString(it) }
          pinLayout.error = p1.pinError?.let { (target as SignupFragment).getString(it) }
          confirmPinLayout.error = p1.confirmPinError?.let { (target as SignupFragment).getString(it) }
        }
      }

      1 -> {
        // The sign-up's outcome: the server's message either way; a new user goes back to sign-in.
        val fragment = target as SignupFragment
        SignupFragment.updateVisibility(argument as SignupBinding, false, false)
        // A result that is neither Success nor Error gets only the visibility reset above.
        when (p1) {
          is ApiResult.Success<*> -> {
            fragment.requireContext().showToast((p1.data as SignUpResult).message)
            fragment.findNavController().popBackStack()
          }
          is ApiResult.Error -> fragment.requireContext().showToast(p1.error.message)
        }
      }

      else -> {
        p1 as g7.a_2
        g7.a_2.a(p1, "first", (target as e7.b_2).a())
        g7.a_2.a(p1, "second", (argument as e7.b_2).a())
      }
    }
    return Unit
  }
}
