package registration

import android.view.KeyEvent
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import app.accounts2.SignUpClickListener
import com.selvatro.pwdreminder.ui.signup.SignupFragment
import databinding.SignupBinding

/**
 * The keyboard's Done on the confirm-PIN field submits the form like the sign-up button.
 */
class EditorActionHandler(val fragment: SignupFragment, val binding: SignupBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        SignUpClickListener(2, fragment, binding).onClick(view)
        return true
    }
}
