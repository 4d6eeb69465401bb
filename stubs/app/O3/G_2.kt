// Stand-in for an R8-merged class under its shrunk name: lifecycle's SynchronizedObject (its instances) and Okio's buffer() (its static f).
package O3

import okio.BufferedSource
import okio.Source
import okio.buffer

open class G_2 {
    companion object {
        /** Okio's Source.buffer(). */
        @JvmStatic
        fun f(source: Source): BufferedSource = source.buffer()
    }
}
