package app.network

import okhttp3.Request
import okhttp3.Response

/**
 * Receives each request the auth interceptor sent and the response it got.
 */
interface TokenStore {
    fun onExchange(request: Request, response: Response)
}
