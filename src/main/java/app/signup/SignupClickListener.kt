/*
 * Starts Google sign-in on click. It resets the form's visibility, hides the keyboard, stores a
 * new sign-in client and request on the fragment, and then begins sign-in. Success goes to a
 * SwitchCallback and failure goes to SignInResultListener. Both fragment fields must be set before
 * beginSignIn, because they are read there with !!.
 */
package app.signup

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.login.SignInCallback as FragmentCallback
import databinding.SignupBinding
import app.signin.SwitchCallback as SignInSuccessListener
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.selvatro.pwdreminder.ui.signup.SignupFragment

/**
 * A [View.OnClickListener] that starts the Google sign-in flow from the signup fragment.
 */
class SignupClickListener(val fragment: SignupFragment, val binding: SignupBinding) :
  View.OnClickListener {

  /**
   * Hides the keyboard and begins the Google sign-in request.
   */
  override fun onClick(view: View) {
    // Both flags are true here, and SignInResultListener's failure and cancel paths set them back
    // to false.
    SignupFragment.updateVisibility(binding, true, true)
    val imm = fragment.requireActivity()
      .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(fragment.requireActivity().currentFocus?.windowToken, 0)
    fragment.signInClient = Identity.getSignInClient(fragment.requireContext())

    // The request is not filtered to already authorized accounts, so any Google account on the
    // device can be offered.
    fragment.signInRequest = BeginSignInRequest.builder()
      .setGoogleIdTokenRequestOptions(
        BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
          .setSupported(true)
          .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
          .setFilterByAuthorizedAccounts(false)
          .build(),
      )
      .build()

    // Both listeners are tied to the activity, so they follow its lifecycle.
    fragment.signInClient!!.beginSignIn(fragment.signInRequest!!).addOnSuccessListener(
      fragment.requireActivity(),
      SignInSuccessListener(FragmentCallback(fragment, 2), 4),
    ).addOnFailureListener(fragment.requireActivity(), SignInResultListener(fragment))
  }
}
