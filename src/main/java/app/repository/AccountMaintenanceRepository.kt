package app.repository

import app.reminder.DeleteAccountRequest
import app.reminder.SignUpRequest
import app.reminder.UpdateAccountRequest
import api.ApiService
import network.ApiCallHelper
import response.DeleteAccountResult
import response.SignUpResult
import response.UpdateAccountResponse
import app.prefs.PreferenceStore

/**
 * Account deletion, sign-up and update; each runs inside ApiCallHelper.call, whose return value is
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

    /** The API, as the update call reads it. */
    val api: ApiService get() = passwordReminderApi

    suspend fun updateAccount(request: UpdateAccountRequest): UpdateAccountResponse {
        return ApiCallHelper.call {
            UpdateAccountExecuteLambda(this, request)()
        }
    }
}
