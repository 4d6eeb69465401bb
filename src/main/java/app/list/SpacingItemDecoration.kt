/*
 * Adds a fixed gap below every item in a RecyclerView.
 */
package app.list

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * This is 12dp converted with the system density; for example, density 2.75 gives 33 px.
     */
    val spacingPx = (12 * Resources.getSystem().displayMetrics.density).toInt()
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = spacingPx
    }
}
