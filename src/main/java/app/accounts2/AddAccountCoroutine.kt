/*
 * Builds an add request from an already encrypted Account and calls
 * AuthAccountRepository.addAccount through safeApiCall. It then publishes the ApiResult on the
 * view model's add result.
 */
package app.accounts2

import app.api.safeApiCall
import app.reminder.AddAccountRequest
import com.selvatro.pwdreminder.data.model.Account

class AddAccountCoroutine(
    private val account: Account, private val viewModel: AccountViewModel
) {

    suspend fun invokeSuspend() {
        // toString turns a null text field into the literal "null", and a missing userId is sent
        // as 0.
        val request = AddAccountRequest(
            this.account.accountName.toString(),
            this.account.usernameOrEmail.toString(),
            this.account.password.toString(),
            this.account.userId ?: 0
        )
        val responseCall = AddAccountResponseCoroutine(this.viewModel, request)
        val result = safeApiCall { responseCall.invokeSuspend() }
        this.viewModel.mutableAddResult.value = result
    }

    class AddAccountResponseCoroutine(
        private val viewModel: AccountViewModel,
        private val addAccountRequest: AddAccountRequest
    ) {
        suspend fun invokeSuspend() =
            viewModel.accountRepository.addAccount(this.addAccountRequest)
    }
}
