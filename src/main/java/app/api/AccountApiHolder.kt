package app.api

import api.ApiService
import app.reminder.GetAllAccountRequest
import app.repository.GetAllAccountExecuteLambda
import com.selvatro.pwdreminder.data.model.Account
import network.ApiCallHelper

/**
 * Holds the API for the account list and for the PIN reset.
 */
class AccountApiHolder(val api: ApiService) {
    suspend fun getAllAccounts(request: GetAllAccountRequest): List<Account> =
        ApiCallHelper.call { GetAllAccountExecuteLambda(this, request)() }
}
