/*
 * Validates an account form and sends saved accounts to the backend, publishing the outcomes
 * through LiveData. validate writes into one shared AccountFormState and pushes it to
 * formStateLiveData. addOrUpdateAccount encrypts the credentials and launches an add or an update
 * helper, which later posts an ApiResult to addAccountResult or updateAccountResult. Of the
 * constructor arguments, only the two repositories are kept as properties, and the helpers read
 * them from here.
 */
package app.accounts2

import app.core.SingleEventLiveData
import app.repository.AccountMaintenanceRepository
import app.prefs.PreferenceStore
import app.remote.ApiResult
import app.repository.AuthAccountRepository
import app.repository.AccountMaintenanceRepository as UserRepository
import response.AddAccountResult as AddAccountResponse
import response.UpdateAccountResponse
import app.prefs.PreferenceStore as SessionManager
import app.prefs.PreferenceStore as LocalStorage
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.encrypt
import kotlinx.coroutines.launch
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.data.model.Account

class AccountViewModel(
    preference: PreferenceStore,
    localStorage: LocalStorage,
    val accountRepository: AuthAccountRepository,
    sessionManager: SessionManager,
    val accountMaintenanceRepository: AccountMaintenanceRepository,
    userRepository: UserRepository
) : ViewModel() {

    /**
     * The same instance is reused by every validate call, so observers receive one object that is
     * mutated in place.
     */
    val formState = AccountFormState()
    val mutableFormState =
        MutableLiveData<AccountFormState>()
    val formStateLiveData: MutableLiveData<AccountFormState> =
        this.mutableFormState
    /**
     * The public result properties alias these holders, and the add and update helpers set them
     * directly.
     */
    val mutableAddResult =
        SingleEventLiveData<ApiResult<AddAccountResponse>>()
    val addAccountResult: SingleEventLiveData<ApiResult<AddAccountResponse>> =
        this.mutableAddResult
    val mutableUpdateResult =
        SingleEventLiveData<ApiResult<UpdateAccountResponse>>()
    val updateAccountResult: SingleEventLiveData<ApiResult<UpdateAccountResponse>> =
        this.mutableUpdateResult

    /**
     * Each of name, username-or-email and password fails when null or blank and gets its error
     * string id, or has its error cleared. All three are checked, so every error shows at once.
     * Example: name "Bank", username "   ", password "x" gives only the username error, and
     * isDataValid stays false.
     */
    fun validate(account: Account) {
        val accountName = account.accountName
        val accountNameValid = if (!(accountName != null && !accountName.isBlank())) {
            this.formState.setAccountNameError(R.string.err_account_name_empty)
            false
        } else {
            this.formState.setAccountNameError(null)
            true
        }
        val usernameOrEmail = account.usernameOrEmail
        val emailOrValid = if (!(usernameOrEmail != null && !usernameOrEmail.isBlank())) {
            this.formState.setUsernameOrEmailError(R.string.err_username_empty)
            false
        } else {
            this.formState.setUsernameOrEmailError(null)
            true
        }
        val password = account.password
        val passwordValid = if (!(password != null && !password.isBlank())) {
            this.formState.setPasswordError(R.string.err_password_empty)
            false
        } else {
            this.formState.setPasswordError(null)
            true
        }
        // Cleared first so that a form valid on an earlier call does not stay valid after a field
        // is emptied.
        this.formState.resetDataValid()
        if (accountNameValid && emailOrValid && passwordValid) {
            this.formState.setDataValid()
        }

        // setValue must run on the main thread. Re-setting the same object still notifies
        // observers, because setValue always dispatches.
        this.mutableFormState.value =
            this.formState
    }

    /**
     * Saves the account, encrypted as the API stores credentials: a new one (no account id) is
     * added, an existing one updated.
     */
    fun addOrUpdateAccount(account: Account) {
        // copy leaves the caller's Account unchanged. Only the two credential fields are replaced,
        // and the name and ids pass through as they are.
        val stored = account.copy(usernameOrEmail = account.usernameOrEmail.encrypt(), password = account.password.encrypt())
        viewModelScope.launch {
            // accountId alone picks the path: null means a new account. viewModelScope runs on the
            // main thread, so the helpers may set LiveData values once the call returns.
            if (stored.accountId == null) {
                AddAccountCoroutine(stored, this@AccountViewModel).invokeSuspend()
            } else {
                UpdateAccountCoroutine(stored, this@AccountViewModel).invokeSuspend()
            }
        }
    }

}
