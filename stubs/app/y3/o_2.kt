// Stand-in for Guava's ImmutableSet<Boolean> under its shrunk name (Guava is not on the build path).
package y3

class o_2 private constructor(private val elements: Set<Boolean>) : AbstractSet<Boolean>() {
    override val size: Int get() = elements.size

    override fun iterator(): Iterator<Boolean> = elements.iterator()

    companion object {
        /** The empty set. */
        @JvmField
        val r = o_2(emptySet())
    }
}
