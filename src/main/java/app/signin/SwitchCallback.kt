package app.signin

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to a callback.
 */
class SwitchCallback<T>(val callback: (T) -> Unit, val kind: Int) : OnSuccessListener<T> {
    override fun onSuccess(result: T) = callback(result)
}
