// Stand-in for navigation 2.9's NavDestinationImpl missing-argument lambda under its shrunk name; the build has navigation 2.3.5.
package androidx.navigation.internal

import android.os.Bundle

object NavDestinationImpl {
    /** True when bundle lacks the argument key. */
    @JvmStatic
    fun a(bundle: Bundle, key: String): Boolean = !bundle.containsKey(key)
}
