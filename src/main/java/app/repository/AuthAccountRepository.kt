/*
 * Sends sign-in and add-account requests to the ApiService. Each call runs inside
 * ApiCallHelper.call, whose return value is the typed result.
 */
package app.repository

import app.reminder.AddAccountRequest
import app.reminder.SignInRequest
import api.ApiService
import network.ApiCallHelper
import response.AddAccountResult
import response.SignInResult
import app.prefs.PreferenceStore

class AuthAccountRepository(
    pref: PreferenceStore,
    private val passwordReminderApi: ApiService
) {
    /**
     * Suspends until ApiCallHelper.call returns, so it must be called from a coroutine.
     */
    suspend fun signIn(request: SignInRequest): SignInResult {
        return ApiCallHelper.call {
            passwordReminderApi.signIn(request)
        }
    }

    suspend fun addAccount(request: AddAccountRequest): AddAccountResult {
        return ApiCallHelper.call {
            passwordReminderApi.addAccount(request)
        }
    }
}
