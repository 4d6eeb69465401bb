package app.network

import app.prefs.PreferenceStore
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every API request with the app's user agent; each exchange is then handed to the token
 * store.
 */
class AuthInterceptor(
    private val preference: PreferenceStore,
    private val tokenStore: TokenStore,
    private val userAgent: Provider<String>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent.get())
            .build()
        return chain.proceed(request).also { tokenStore.onExchange(request, it) }
    }
}
