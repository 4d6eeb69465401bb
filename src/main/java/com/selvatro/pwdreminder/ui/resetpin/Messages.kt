/*
 * Feedback helpers for the reset screen: a message type whose FAILED value picks the long toast,
 * the text shown after the reset mail is sent, and a 100 ms vibration.
 */
package com.selvatro.pwdreminder.ui.resetpin

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.util2.showToast

enum class MessageType {
    FAILED,
}

object StringUtils {
    const val RESET_PIN_EMAIL_SENT = "Reset PIN email sent. Check your inbox."
}

/** Shows a message; a failure stays longer. */
fun Fragment.showMessage(message: String?, type: MessageType) {
    requireContext().showToast(message, if (type == MessageType.FAILED) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
}

/** A short buzz, e.g. for an invalid entry. */
fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // VibrationEffect exists only from API 26, so older devices take the plain millisecond call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(VIBRATE_MILLIS)
    }
}

private const val VIBRATE_MILLIS = 100L
