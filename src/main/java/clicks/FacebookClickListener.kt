package clicks

import android.view.View
import app.util2.showToast
import com.facebook.login.FacebookLogin
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import models.Credentials

/**
 * Kind 1: signs in with the Facebook account, whose access token goes as the social password
 * like a Google id token.
 */
class FacebookClickListener(val fragment: SignInFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        FacebookLogin.logIn { account ->
            if (account == null) {
                fragment.requireContext().showToast(fragment.getString(R.string.st_facebook_cancelled))
            } else {
                // Only a Google sign-in that finds no user signs up its pending form.
                fragment.signUpForm = null
                fragment.submitCredentials(Credentials(account.email, account.accessToken, account.photoUrl), true)
            }
        }
    }
}
