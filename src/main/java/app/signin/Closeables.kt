package app.signin

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * String helpers of the sign-in screen, and the failure listener of the password save
 * (kind 8), whose failure only gets logged: sign-in goes on without it.
 */
class Closeables(val kind: Int) : OnFailureListener {

    override fun onFailure(e: Exception) {
        Log.w("SignIn", "Saving the password failed", e)
    }

    companion object {
        @JvmStatic
        fun concat(first: String, second: String?): String = first + second

        @JvmStatic
        fun format(template: String, arg: Any?): String = String.format(template, arg)
    }
}
