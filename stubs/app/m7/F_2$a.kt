// Stand-in for Okio's RealBufferedSource.inputStream() stream under its shrunk name: reads through source.inputStream().
package m7

import java.io.InputStream
import okio.BufferedSource

class `F_2$a`(source: BufferedSource) : InputStream() {
    private val stream = source.inputStream()

    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    override fun available(): Int = stream.available()

    override fun close() = stream.close()
}
