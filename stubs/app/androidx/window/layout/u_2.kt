// Stand-in for androidx.window's WindowLayoutInfo under its shrunk name; androidx.window is not on the build path.
package androidx.window.layout

/** a: the display features (folding features among them). */
class u_2(@JvmField val a: List<Any>)
