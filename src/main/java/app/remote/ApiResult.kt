package app.remote

/**
 * The outcome of an API call.
 */
sealed class ApiResult<out T> {

    class Success<out T>(val data: T) : ApiResult<T>()

    /** The call failed; [error] carries the message to show, [code] the HTTP status or 0. */
    open class Error(val error: Throwable, val code: Int = 0) : ApiResult<Nothing>() {
        val msg: String? get() = error.message
    }

    /** No answer came back from the server. */
    class Exception(error: Throwable) : Error(error)
}
