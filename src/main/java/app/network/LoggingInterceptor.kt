package app.network

import android.util.Log
import okhttp3.Request
import okhttp3.Response

/**
 * Logs each API exchange: method, URL and status.
 */
class LoggingInterceptor : TokenStore {
    override fun onExchange(request: Request, response: Response) {
        Log.d("PwdReminderApi", "${request.method} ${request.url} -> ${response.code}")
    }
}
