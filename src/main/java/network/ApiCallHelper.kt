package network

import org.json.JSONObject
import retrofit2.Response

object ApiCallHelper {
    /**
     * Returns the body of a successful call. An error status throws [ServerError] with the
     * message the server sent.
     */
    suspend fun <T> call(block: suspend () -> Response<T>): T {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) return body
        val message = runCatching { JSONObject(response.errorBody()!!.string()).getString("message") }
        throw ServerError(response.code(), message.getOrDefault("HTTP ${response.code()} ${response.message()}"))
    }
}

/** The server answered with an error status. */
class ServerError(val code: Int, message: String) : Exception(message)
