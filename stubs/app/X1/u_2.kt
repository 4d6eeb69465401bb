// Stand-in for datatransport's TransportRuntime under its shrunk name: a() is getInstance(), d its uploader; hands on to the real runtime.
package X1

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime

class u_2 private constructor(runtime: TransportRuntime) {
    @JvmField
    val d = Uploader(runtime)

    /** Stand-in for the runtime's Uploader; a is logAndUpdateState. */
    class Uploader(private val runtime: TransportRuntime) {
        fun a(transportContext: TransportContext, attemptNumber: Int) {
            runtime.uploader.logAndUpdateState(transportContext, attemptNumber)
        }
    }

    companion object {
        @JvmStatic
        fun a(): u_2 = u_2(TransportRuntime.getInstance())
    }
}
