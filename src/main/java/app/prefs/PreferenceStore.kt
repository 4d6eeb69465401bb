package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.SingleEventLiveData

/**
 * The session store (SharedPreferences "pwd_rem"): the signed-in user and the flags the screens
 * share.
 */
class PreferenceStore(val preferences: SharedPreferences, context: Context) {

    /** The signed-in user's full name. */
    val fullName = Entry("user_full_name")

    /** Set to true after an account was saved, so the account list reloads. */
    val accountsUpdated = MutableLiveData<Boolean>()

    /** Each emission asks MainActivity to show its biometric prompt. */
    val biometricRequest = SingleEventLiveData<Unit>()

    /** Whether a user is signed in, that is, whether a user id is stored. */
    val sessionState: LiveData<Boolean> = object : LiveData<Boolean>() {
        private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == null || key == USER_ID) value = getUserId() != null
        }

        override fun onActive() {
            value = getUserId() != null
            preferences.registerOnSharedPreferenceChangeListener(listener)
        }

        override fun onInactive() = preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    fun getUserId(): String? = preferences.getString(USER_ID, null)

    inner class Entry(private val key: String) {
        fun update(value: String) = preferences.edit().putString(key, value).apply()
    }

    companion object {
        const val USER_ID = "user_id"
    }
}
