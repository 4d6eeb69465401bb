// Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor under its shrunk name; kotlinx.serialization is not on the build path.
package i7

import e7.b_2
import g7.SerialDescriptor

class j0_2(@JvmField val e: Array<String>, private val childSerializers: Array<b_2>) {
    /** getElementDescriptor(index). */
    fun g(index: Int): SerialDescriptor = childSerializers[index].a()
}
