// Stand-in for Coil's SUPPORTED_EXIF_MIME_TYPES: the MIME types whose EXIF data is read in the performance mode.
package app.bitmap

object MimeTypes {
    val set = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
