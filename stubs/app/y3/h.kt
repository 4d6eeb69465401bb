// Stand-in for Guava's RegularImmutableSet under its shrunk name; read only to load the empty set.
package y3

object h {
    @JvmField
    val c: o_2 = o_2.r
}
