// Stand-in for Dagger's DoubleCheck under its shrunk name: hands on to dagger.internal.DoubleCheck.
package V5

import dagger.internal.DoubleCheck

object a_2 {
    /** Caches the first value the delegate gives, for singleton bindings. */
    @JvmStatic
    fun <T> a(delegate: c_2<T>): c_2<T> = DoubleCheck.provider(delegate)
}
