// Stand-in for Coil's ExifInterfaceInputStream: reports a large available() until the end, so ExifInterface reads the whole header.
package app.bitmap

import java.io.InputStream

class ExifInputStream(private val delegate: InputStream) : InputStream() {
    @Volatile
    private var availableBytes = 1024 * 1024 * 1024

    override fun read() = intercept(delegate.read())

    override fun read(b: ByteArray, off: Int, len: Int) = intercept(delegate.read(b, off, len))

    override fun skip(n: Long) = delegate.skip(n)

    override fun available() = availableBytes

    override fun close() = delegate.close()

    private fun intercept(bytesRead: Int): Int {
        if (bytesRead == -1) availableBytes = 0
        return bytesRead
    }
}
