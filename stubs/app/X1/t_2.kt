// Stand-in for datatransport's TransportImpl under its shrunk name (package-private there): the context it sends under.
package X1

import U1.e_2
import U1.h
import com.google.android.datatransport.runtime.TransportContext

abstract class t_2<T>(@JvmField val a: ContextRef) : h<T> {
    /** The transport's TransportContext; e is its withPriority. */
    class ContextRef(@JvmField val context: TransportContext) {
        fun e(priority: e_2): TransportContext = context.withPriority(priority)
    }
}
