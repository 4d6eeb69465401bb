// Stand-in for firebase-auth's reCAPTCHA-guarded call; firebase-auth is not on the build path.
package recaptcha

import com.google.android.gms.tasks.Task

fun interface RecaptchaRequest {
    /** Runs the call with the reCAPTCHA token. */
    fun execute(recaptchaToken: String): Task<*>
}
