// Stand-in for play-services-measurement's core (obfuscated there): its logger, config store, events and context.
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds plain parts: each Channel writes to the "FA" log at its priority, logEvent only logs a
 * verbose line, and the companion checks throw IllegalStateException on null.
 */
class AnalyticsCore(val context: Context) {
    val logger = Logger()
    val configStore = ConfigStore()
    val appModule = AppModule(this)
    val events = Events()

    class Logger {
        val warning = Channel(Log.WARN)
        val verbose = Channel(Log.VERBOSE)
        val error = Channel(Log.ERROR)
    }

    /** Writes to the "FA" log at its priority. */
    class Channel(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, "FA", message)
        }

        fun logWith(value: Any?, message: String) = log("$message: $value")

        fun logPair(message: String, first: Any?, second: Any?) = log("$message: $first, $second")

        fun logTriple(message: String, first: Any?, second: Any?, third: Any?) = log("$message: $first, $second, $third")
    }

    class ConfigStore {
        val deferredLinkFetched = AtomicBoolean()
    }

    class AppModule(val core: Any)

    class Events {
        /** Logs event name from origin with params. */
        fun logEvent(params: Bundle, origin: String, name: String) {
            Log.v("FA", "Logging event: origin=$origin, name=$name, params=$params")
        }
    }

    companion object {
        @JvmStatic
        fun requireLogger(logger: Logger?) {
            checkNotNull(logger) { "Component not created" }
        }

        @JvmStatic
        fun requireComponent(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}
