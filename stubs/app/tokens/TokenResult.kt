// Stand-in for Firebase App Check's AppCheckTokenResult; App Check is not on the build path.
package tokens

interface TokenResult {
    fun token(): String

    fun error(): Exception?
}
