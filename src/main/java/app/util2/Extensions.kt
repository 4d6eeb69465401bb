package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.core.AesCrypto
import validation.InputType

/** Clicks closer together than this are dropped. */
private const val DEBOUNCE_MILLIS = 600L

fun Context.showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun showToast(duration: Int, context: Context, message: String?) = context.showToast(message, duration)

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

@JvmName("copyTextToClipboard")
fun copyToClipboard(context: Context, text: String) = context.copyToClipboard(text)

/**
 * Navigates unless the directions don't start from the current destination, as happens when a
 * second tap arrives after the first one already navigated.
 */
fun navigate(navController: NavController, directions: NavDirections) {
    try {
        navController.navigate(directions)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }
}

/**
 * A fragment with a view observes for the view's lifetime, so a rebuilt view doesn't add a second
 * observer.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, observer: (T) -> Any?) {
    val owner = (this as? Fragment)?.takeIf { it.view != null }?.viewLifecycleOwner ?: this
    liveData.observe(owner) { observer(it) }
}

@JvmName("observeWith")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: (T) -> Any?) = owner.observe(liveData, observer)

fun View.setDebouncedClickListener(listener: View.OnClickListener) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= DEBOUNCE_MILLIS) {
            lastClick = now
            listener.onClick(view)
        }
    }
}

@JvmName("setDebouncedClickListenerOn")
fun setDebouncedClickListener(view: View, listener: View.OnClickListener) = view.setDebouncedClickListener(listener)

/**
 * An email must look like one; a password is the account PIN: 4 to 8 digits.
 */
fun validate(text: String, type: InputType): Boolean = when (type) {
    InputType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(text).matches()
    InputType.PASSWORD -> text.length in 4..8 && text.all { it in '0'..'9' }
}

/** Null stays null; text is AES-encrypted as the API stores credentials. */
fun String?.encrypt(): String? = this?.let { AesCrypto.encrypt(it) }

/** Null, or text that does not decrypt, gives null. */
fun decrypt(text: String?): String? = text?.let { runCatching { AesCrypto.decrypt(it) }.getOrNull() }

/** Throws when the text is null or does not decrypt. */
@JvmName("decryptOrThrow")
fun String?.decrypt(): String = AesCrypto.decrypt(this!!)
