/*
 * Shows a confirmation toast when the password-save sheet reports success.
 */
package app.signin

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.showToast
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.signin.SignInFragment

/**
 * Kind 3: the user's answer to the offer to save the password.
 */
class SignInResultHandler(val fragment: SignInFragment, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, such as a dismissed sheet, shows nothing. When the fragment is
        // detached, the safe call on context skips both the toast and getString.
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.context?.showToast(fragment.getString(R.string.st_password_saved))
        }
    }
}
