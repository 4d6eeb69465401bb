// Stand-in for kotlinx.coroutines' CancelHandler under its shrunk name (internal there).
package T6

interface i_2 {
    /** Called with the cancellation cause. */
    fun d(cause: Throwable)
}
