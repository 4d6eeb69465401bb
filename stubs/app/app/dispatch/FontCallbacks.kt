// Stand-in for androidx.core's ResourcesCompat.FontCallback under the names the dispatch task uses (its onFontRetrieved is onTypefaceReady here).
package app.dispatch

import android.graphics.Typeface

class FontCallbacks {
    /** Told the typeface once it is loaded. */
    fun interface Listener {
        fun onTypefaceReady(typeface: Typeface)
    }
}
