// Stand-in for Coil's Bitmap.Config.isHardware (internal in Coil).
package app.util

import android.graphics.Bitmap
import android.os.Build

object Bitmaps {
    @JvmStatic
    fun isHardware(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE
}
