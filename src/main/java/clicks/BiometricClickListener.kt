package clicks

import android.view.View
import com.selvatro.pwdreminder.ui.signin.SignInFragment

/**
 * Kind 1: opens the sign-in screen's fingerprint prompt.
 */
class BiometricClickListener(val fragment: SignInFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.biometricPrompt.authenticate(fragment.promptInfo)
    }
}
