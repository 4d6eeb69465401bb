// Stand-in for androidx.slidingpanelayout's SlidingPaneLayout; slidingpanelayout is not on the build path.
package androidx.slidingpanelayout.widget

import android.content.Context
import android.view.ViewGroup
import androidx.window.layout.e_2

abstract class SlidingPaneLayout(context: Context) : ViewGroup(context) {
    /** The folding feature the next layout pass reads. */
    @JvmField
    var D: e_2? = null

    /** Stand-in for the layout's OnFoldingFeatureChangeListener. */
    class a(@JvmField val `this$0`: SlidingPaneLayout)
}
