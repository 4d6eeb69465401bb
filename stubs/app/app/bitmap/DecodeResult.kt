// Stand-in for Coil's ExifData (internal in Coil): the EXIF rotation and mirroring.
package app.bitmap

class DecodeResult(val rotationDegrees: Int, val isFlipped: Boolean) {
    companion object {
        @JvmField
        val NONE = DecodeResult(0, false)
    }
}
