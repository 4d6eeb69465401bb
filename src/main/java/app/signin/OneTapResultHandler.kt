package app.signin

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.showToast
import com.google.android.gms.common.api.ApiException
import com.selvatro.pwdreminder.appdata.signup.model.SignUpForm
import com.selvatro.pwdreminder.ui.signin.SignInFragment
import models.Credentials

/**
 * Kind 6: the account chosen in Google one-tap signs in with its id token. Its details are kept
 * as a pending sign-up form, used when the server does not know the account yet.
 */
class OneTapResultHandler(val fragment: SignInFragment, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        try {
            val credential = fragment.oneTapClient.getSignInCredentialFromIntent(result.data)
            val token = credential.p ?: credential.o.orEmpty()
            val names = credential.c?.split(" ")
            val photoUrl = credential.e?.toString()
            fragment.signUpForm = SignUpForm(names?.first(), names?.drop(1)?.joinToString(" "), credential.a, null, token, photoUrl)
            fragment.submitCredentials(Credentials(credential.a, token, photoUrl), true)
        } catch (e: ApiException) {
            fragment.requireContext().showToast(e.message)
        }
    }
}
