// Stand-in for Coil's BitmapFactoryDecoder state: the source, the EXIF policy and the decode options.
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import app.size.AlgorithmMode
import app.size.ScaleMode
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ImageRequest(val source: ImageSource, val mode: ResizeMode, val params: Params) {

    /** Stand-in for Coil's Options, under the names the decoder reads. */
    class Params(
        val context: Context,
        val config: Bitmap.Config?,
        val colorSpace: ColorSpace?,
        val scale: ScaleMode,
        val algorithm: AlgorithmMode,
        val allowUpscale: Boolean,
        val premultiplied: Boolean,
        val preferJpegRgb: Boolean,
    )

    /** Stand-in for Coil's ExceptionCatchingSource: keeps the read failure so it can be rethrown after BitmapFactory. */
    class ErrorCapturingSource(delegate: Source) : ForwardingSource(delegate) {
        var exception: Exception? = null

        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                return super.read(sink, byteCount)
            } catch (e: Exception) {
                exception = e
                throw e
            }
        }
    }
}
