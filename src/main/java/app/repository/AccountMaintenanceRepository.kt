package app.repository

import app.reminder.DeleteAccountRequest
import app.reminder.SignUpRequest
import api.ApiService
import network.ApiCallHelper
import response.DeleteAccountResult
import response.SignUpResult
import preference.PreferenceStore

/**
 * Account deletion and sign-up; both calls run inside ApiCallHelper.call, whose return value is
 * the typed result.
 */
class AccountMaintenanceRepository(
    pref: PreferenceStore,
    private val passwordReminderApi: ApiService
) {
    /**
     * The request is passed through unchanged.
     */
    suspend fun deleteAccount(request: DeleteAccountRequest): DeleteAccountResult {
        return ApiCallHelper.call {
            passwordReminderApi.deleteAccount(request)
        }
    }

    suspend fun signUp(request: SignUpRequest): SignUpResult {
        return ApiCallHelper.call {
            passwordReminderApi.signUp(request)
        }
    }
}
