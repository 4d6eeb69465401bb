// Stand-in for an R8-outlined string concatenation helper.
package app.signin

object Strings {
    /** prefix followed by value, e.g. "?" and 12 give "?12". */
    @JvmStatic
    fun concat(value: Int, prefix: String): String = prefix + value
}
