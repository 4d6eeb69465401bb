/*
 * Exposes the account list and delete outcomes to the home screen. Each call starts a coroutine in
 * viewModelScope. It wraps the repository call in safeApiCall and publishes the resulting
 * ApiResult. Reads go through getAllAccounts on the API holder. Deletes go through the maintenance
 * repository. Only the private mutable holders are written, and observers see read-only views.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SingleEventLiveData
import app.reminder.DeleteAccountRequest
import app.reminder.GetAllAccountRequest
import app.repository.AccountMaintenanceRepository
import com.selvatro.pwdreminder.data.model.Account
import app.api.AccountApiHolder
import app.repository.AuthAccountRepository as AuthRepository
import app.remote.ApiResult
import kotlinx.coroutines.launch
import app.api.safeApiCall
import response.DeleteAccountResult
import app.prefs.PreferenceStore

class HomeViewModel(
        preference: PreferenceStore,
        authRepository: AuthRepository,
        private val repository: AccountApiHolder,
        private val accountStore: AccountMaintenanceRepository
) : ViewModel() {

    private val _accounts = MutableLiveData<ApiResult<List<Account>>>()
    val accounts: LiveData<ApiResult<List<Account>>> get() = _accounts

    private val _deleteResult = SingleEventLiveData<ApiResult<DeleteAccountResult>>()
    val deleteResult: SingleEventLiveData<ApiResult<DeleteAccountResult>> get() = _deleteResult

    fun loadAccounts(params: GetAllAccountRequest) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here. Each load replaces the previous list result.
            _accounts.value = safeApiCall { repository.getAllAccounts(params) }
        }
    }

    fun deleteAccount(request: DeleteAccountRequest) {
        viewModelScope.launch {
            val result = safeApiCall { accountStore.deleteAccount(request) }
            // Delete results go to their own holder, so a list load never overwrites them.
            _deleteResult.value = result
        }
    }
}
