// Stand-in for androidx.exifinterface's ExifInterface under its shrunk name: reads through the real ExifInterface.
package m0

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

class a_2(inputStream: InputStream) {
    private val exif = ExifInterface(inputStream)

    /** The orientation tag, ORIENTATION_NORMAL when absent. */
    fun c(): Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

    companion object {
        /** A static read by callers only to load the class. */
        @JvmField
        val m: Boolean = false
    }
}
