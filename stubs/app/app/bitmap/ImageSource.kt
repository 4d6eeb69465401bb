// Stand-in for Coil's ImageSource: a closeable holder of a BufferedSource and its metadata.
package app.bitmap

import java.io.Closeable
import okio.BufferedSource

abstract class ImageSource : Closeable {
    abstract fun source(): BufferedSource

    abstract fun getMetadata(): ImageMetadata

    /** Stand-in for Coil's ImageSource.Metadata. */
    abstract class ImageMetadata
}
