/*
 * Sends an encrypted Account's credentials through AccountMaintenanceRepository.updateAccount
 * wrapped in safeApiCall, then publishes the ApiResult on the view model's update result. Unlike
 * adding, it goes through the maintenance repository rather than AuthAccountRepository.
 */
package app.accounts2

import app.api.safeApiCall
import app.reminder.UpdateAccountRequest
import com.selvatro.pwdreminder.data.model.Account

class UpdateAccountCoroutine(
    private val account: Account, private val viewModel: AccountViewModel
) {

    suspend fun invokeSuspend() {
        val account = this.account
        // addOrUpdateAccount routes here only when accountId is non-null, so the 0 fallback is not
        // reached from that path.
        val accountId = account.accountId ?: 0
        val usernameOrEmail = account.usernameOrEmail.toString()
        val password = account.password.toString()
        // Only the id and the two credentials are sent, so a changed account name is not part of
        // an update.
        val request = UpdateAccountRequest(
            usernameOrEmail, accountId, password
        )
        val responseCall = UpdateAccountResponseCoroutine(this.viewModel, request)
        val result = safeApiCall { responseCall.invokeSuspend() }
        this.viewModel.mutableUpdateResult.value = result
    }

    class UpdateAccountResponseCoroutine(
        private val viewModel: AccountViewModel,
        private val updateAccountRequest: UpdateAccountRequest
    ) {
        suspend fun invokeSuspend() =
            viewModel.accountMaintenanceRepository.updateAccount(updateAccountRequest)
    }

}
