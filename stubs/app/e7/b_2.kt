// Stand-in for kotlinx.serialization's KSerializer under its shrunk name; kotlinx.serialization is not on the build path.
package e7

import g7.SerialDescriptor

interface b_2 {
    /** descriptor. */
    fun a(): SerialDescriptor
}
