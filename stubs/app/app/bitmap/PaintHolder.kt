// Stand-in for Coil's BitmapFactoryDecoder paint: filters the bitmap when it is drawn transformed.
package app.bitmap

import android.graphics.Paint

object PaintHolder {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
}
