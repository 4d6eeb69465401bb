// Stand-in for datatransport's Logging under its shrunk name (its getTag is private there).
package b2

import android.os.Build

object a_2 {
    /** The log tag for tag, cut to the 23 characters Log allows before API 26. */
    @JvmStatic
    fun b(tag: String): String {
        val full = "TRuntime.$tag"
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && full.length > 23) full.substring(0, 23) else full
    }
}
