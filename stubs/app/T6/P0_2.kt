// Stand-in for kotlinx.coroutines' Waiter under its shrunk name (internal there).
package T6

import Y6.t_2

interface P0_2 {
    /** invokeOnCancellation(segment, index). */
    fun b(segment: t_2<*>, index: Int)
}
