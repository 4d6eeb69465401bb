/*
 * Presents an optional source and its metadata as an ImageSource. The synchronized source() and
 * close() methods share a closed flag, so once close() runs, every later source() call fails.
 */
package app.bitmap

import app.util.Utils
import java.io.File
import m7.j_2

internal class SourceHolder(
    private val source: j_2?,
    getCacheDir: () -> File,
    private val metadata: ImageSource.ImageMetadata,
) : ImageSource() {

    var closed: Boolean = false

    override fun getMetadata() = metadata

    @Synchronized
    override fun source() = when {
        closed -> error("closed")
        else -> source!!
    }

    @Synchronized
    override fun close() {
        closed = true
        source?.let { Utils.closeQuietly(it) }
    }
}
