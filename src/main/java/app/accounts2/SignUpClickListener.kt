/*
 * Click handler shared by the sign-in and sign-up screens. It picks its action by kind and casts
 * fragment and binding to that screen's types.
 */
package app.accounts2

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.util2.navigate
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import com.selvatro.pwdreminder.ui.signup.SignupFragment
import databinding.SignupBinding

/**
 * Kind 1: the sign-in screen's Sign up opens the sign-up screen. Kind 2: the sign-up screen's
 * submit sends a valid form.
 */
class SignUpClickListener(val kind: Int, val fragment: Any, val binding: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The navigate helper swallows the IllegalArgumentException that a second quick tap
            // raises.
            1 -> (fragment as SignInFragment).let {
                navigate(it.findNavController(), ActionOnlyNavDirections(R.id.action_sign_up))
            }
            else -> {
                val signup = fragment as SignupFragment
                val form = SignupFragment.buildForm(binding as SignupBinding)
                // A null error state counts as invalid, so nothing is sent until validation has
                // run.
                if (signup.viewModel.errorMessages.value?.isValidUser == true) {
                    SignupFragment.updateVisibility(binding, true, false)
                    signup.submitForm(form, false)
                }
            }
        }
    }
}
