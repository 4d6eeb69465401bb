package app.listeners

import android.view.View
import android.widget.TextView

/**
 * What an account row reports: a tap (toggles the password shown in [passwordView]), its menu
 * button, and a long press.
 */
interface AccountActionListener<T> {
    fun onAccountClicked(view: View, passwordView: TextView, position: Int, item: T)

    fun onAccountActionClicked(view: View, item: T)

    fun onAccountLongClicked(item: T)
}
