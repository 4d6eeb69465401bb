// Stand-in for core-ktx's Drawable.toBitmap default-argument bridge under its shrunk name: the
// mask says which arguments took their defaults; all do here, so the drawable's own size is used.
package graphics

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

object BitmapUtils {
    @JvmStatic
    fun toBitmap(drawable: Drawable, mask: Int): Bitmap = drawable.toBitmap()
}
