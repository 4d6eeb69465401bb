// Stand-in for Coil's internal Utils (DEFAULT_BITMAP_CONFIG, Dimension.toPx, Closeable.closeQuietly).
package app.util

import android.graphics.Bitmap
import android.os.Build
import app.size.AlgorithmMode
import coil.size.Dimension
import coil.size.pxOrElse
import java.io.Closeable

object Utils {
    @JvmField
    val DEFAULT_BITMAP_CONFIG: Bitmap.Config =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

    /** The pixel value, or the extreme that leaves an undefined dimension out of the comparison. */
    @JvmStatic
    fun toPx(dimension: Dimension, algorithm: AlgorithmMode): Int = dimension.pxOrElse {
        when (algorithm) {
            AlgorithmMode.MIN -> Int.MIN_VALUE
            AlgorithmMode.MAX -> Int.MAX_VALUE
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }
}
