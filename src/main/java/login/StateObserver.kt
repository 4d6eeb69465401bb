package login

import com.selvatro.pwdreminder.ui.signin.SignInFragment
import databinding.SignInBinding

/**
 * Kind 0: shows the sign-in form's field errors and enables Sign in only for a valid form.
 */
class StateObserver(val kind: Int, val binding: SignInBinding, val fragment: SignInFragment) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        state as SignInFormState
        binding.textInputEmail.error = state.emailError?.let { fragment.getString(it) }
        binding.textInputPassword.error = state.passwordError?.let { fragment.getString(it) }
        binding.btnSignIn.isEnabled = state.isValid
        return Unit
    }
}
