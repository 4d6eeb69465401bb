package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's analytics and crash reporting.
 */
object Analytics {
    /** Set by MyApplication once Firebase is up. */
    lateinit var analytics: FirebaseAnalytics

    val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

    fun recordException(e: Exception) = crashlytics.recordException(e)
}
