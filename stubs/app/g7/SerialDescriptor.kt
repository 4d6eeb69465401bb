// Stand-in for kotlinx.serialization's SerialDescriptor (its shrunk name is not written anywhere); kotlinx.serialization is not on the build path.
package g7

interface SerialDescriptor {
    /** serialName. */
    fun a(): String
}
