// Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder under its shrunk name; kotlinx.serialization is not on the build path.
package g7

class a_2(val serialName: String) {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    companion object {
        /** element(builder, elementName, descriptor): adds an element; names are unique. */
        @JvmStatic
        fun a(builder: a_2, elementName: String, descriptor: SerialDescriptor) {
            require(elementName !in builder.elementNames) {
                "Element with name '$elementName' is already registered in ${builder.serialName}"
            }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
