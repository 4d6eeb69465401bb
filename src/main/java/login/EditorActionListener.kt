package login

import android.view.KeyEvent
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import databinding.SignInBinding

/**
 * The keyboard's Done on the password field signs in like the Sign in button.
 */
class EditorActionListener(val fragment: SignInFragment, val binding: SignInBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        SignInClickListener(fragment, binding).onClick(view)
        return true
    }
}
