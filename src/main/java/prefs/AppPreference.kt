package prefs

import android.content.SharedPreferences
import app.core.AppVersionReader
import app.di.AppContext
import java.util.UUID

/**
 * The app store (SharedPreferences "pwd_rem_app"): device and app facts that every request carries,
 * and the app's own settings.
 */
class AppPreference(val preferences: SharedPreferences, context: AppContext) {

    /** Made once per installation and kept. */
    @JvmField
    val deviceId: Lazy<String> = lazy {
        preferences.getString(DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID, it).apply() }
    }

    @JvmField
    val appVersion: Lazy<String> = lazy { AppVersionReader.readAppVersion(context)?.first.orEmpty() }

    fun isPinEmpty(): Boolean = preferences.getString(PIN, null).isNullOrEmpty()

    fun isEnabled(): Boolean = preferences.getBoolean(ENABLED, false)

    fun enable(enabled: Boolean) = preferences.edit().putBoolean(ENABLED, enabled).apply()

    companion object {
        /** Set once by MyApplication; requests read it. */
        @JvmField
        var instance: AppPreference? = null

        private const val DEVICE_ID = "device_id"
        private const val PIN = "pin"
        private const val ENABLED = "pref_is_enabled"
    }
}
