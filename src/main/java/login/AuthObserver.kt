package login

import app.remote.ApiResult
import app.util2.showToast
import com.selvatro.pwdreminder.ui.signin.SignInFragment

/**
 * Kind 1: the sign-up of a Google user that the server did not know. Once it is created, the
 * same Google credential signs in again; a failure shows the server's message.
 */
class AuthObserver(val fragment: SignInFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        fragment.signUpForm = null
        when (result) {
            is ApiResult.Success<*> -> fragment.signInCredentials?.let { fragment.submitCredentials(it, true) }
            is ApiResult.Error -> {
                fragment.signInCredentials = null
                fragment.requireContext().showToast(result.error.message)
            }
        }
        return Unit
    }
}
