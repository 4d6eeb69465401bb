// Stand-in for an R8-merged static helper class under its shrunk name: kotlin's roundToInt and Hilt's EntryPoints.get.
package C4

import kotlin.math.roundToInt

object p_2 {
    /** kotlin.math.roundToInt. */
    @JvmStatic
    fun D(value: Double): Int = value.roundToInt()

    /** Hilt's EntryPoints.get(component, entryPoint): the component implements the entry point, so it is cast to it. */
    @JvmStatic
    fun p(entryPoint: Class<*>, component: Any): Any = entryPoint.cast(component)!!
}
