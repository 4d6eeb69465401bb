package app.signin

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.encrypt
import app.util2.showToast
import com.google.android.gms.common.api.ApiException
import com.selvatro.pwdreminder.appdata.signup.model.SignUpForm
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import models.Credentials

/**
 * Kind 6: the account chosen in Google one-tap signs in. Its details are kept as a pending sign-up
 * form, used when the server does not know the account yet. Form and credentials are built as the
 * sign-up screen's Google sign-up builds them (SignInResultListener), so either screen finds the
 * account that the other one made.
 */
class OneTapResultHandler(val fragment: SignInFragment, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        try {
            val credential = fragment.oneTapClient.getSignInCredentialFromIntent(result.data)
            val fullName = credential.displayName
            val imageUrl = credential.profilePictureUri.toString()
            val form = SignUpForm(
                fullName?.split(" ")?.first(),
                fullName?.split(" ")?.last(),
                credential.id.encrypt(),
                credential.googleIdToken.encrypt(),
                (credential.password + "pWr").encrypt(),
                imageUrl,
            )
            fragment.signUpForm = form
            fragment.submitCredentials(Credentials(form.email.toString(), form.pin.toString(), imageUrl), true)
        } catch (e: ApiException) {
            fragment.requireContext().showToast(e.message)
        }
    }
}
