package login

import android.view.View
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import com.selvatro.pwdreminder.ui.signin.SignInFragment.Companion.validateInputs
import databinding.SignInBinding

/**
 * Signs in with the typed email and password, once both are valid.
 */
class SignInClickListener(val fragment: SignInFragment, val binding: SignInBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.validateInputs(binding)
        if (fragment.signInViewModel.validation.isValid) {
            SignInFragment.setLoading(binding, true, false)
            // A Google attempt's pending sign-up form does not belong to this sign-in.
            fragment.signUpForm = null
            fragment.submitCredentials(fragment.credential(binding))
        }
    }
}
