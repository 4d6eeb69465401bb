package app.login

import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import com.selvatro.pwdreminder.ui.signup.SignupFragment

/**
 * Starts the system sheet that a Google identity call returned, through the fragment's launcher.
 * Kind 0: saving the password (sign-in); 1: the one-tap chooser (sign-in); 2: the chooser of the
 * Google sign-up.
 */
class SignInCallback(val fragment: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> (fragment as SignInFragment).resultLauncher.launch(
                IntentSenderRequest.Builder((result as SavePasswordResult).pendingIntent).build()
            )
            1 -> (fragment as SignInFragment).oneTapLauncher.launch(
                IntentSenderRequest.Builder((result as BeginSignInResult).pendingIntent).build()
            )
            else -> (fragment as SignupFragment).signInLauncher.launch(
                IntentSenderRequest.Builder((result as BeginSignInResult).pendingIntent).build()
            )
        }
    }
}
