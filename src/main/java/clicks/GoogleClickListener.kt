/*
 * Click handler that asks the Google one-tap client to begin sign-in and then launches the chooser
 * it returns.
 */
package clicks

import android.view.View
import app.login.SignInCallback
import app.signin.SwitchCallback
import app.util2.showToast
import com.google.android.gms.tasks.OnFailureListener
import com.selvatro.pwdreminder.ui.signin.SignInFragment

/**
 * Kind 1: starts the Google one-tap sign-in; its chooser returns to the fragment's one-tap
 * launcher.
 */
class GoogleClickListener(val fragment: SignInFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity()
        // Both listeners are scoped to the activity, so they are removed when it stops. On
        // failure, the exception's message is shown as a toast.
        fragment.oneTapClient.beginSignIn(fragment.signInRequest)
            .addOnSuccessListener(activity, SwitchCallback(SignInCallback(fragment, 1), 4))
            .addOnFailureListener(activity, OnFailureListener { fragment.requireContext().showToast(it.message) })
    }
}
