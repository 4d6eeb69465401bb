// Stand-in for firebase-messaging's EnhancedIntentService intent processing under its shrunk name (not public there).
package N4

import android.content.Intent

fun interface m_2 {
    /** Handles one intent on the service's executor. */
    fun a(intent: Intent)
}
