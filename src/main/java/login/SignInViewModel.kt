package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.safeApiCall
import app.core.SingleEventLiveData
import app.reminder.SignInRequest
import app.remote.ApiResult
import app.repository.AuthAccountRepository
import response.SignInResult

class SignInViewModel(private val repository: AuthAccountRepository) : ViewModel() {

    /** One state, updated in place on every edit and posted through [formEvents]. */
    val validation = SignInFormState()
    val formEvents = MutableLiveData<SignInFormState>()
    val signInState: LiveData<SignInFormState> get() = formEvents

    /** Each sign-in outcome, delivered once. */
    val events = SingleEventLiveData<ApiResult<SignInResult>>()

    suspend fun performSignIn(request: SignInRequest) {
        events.value = safeApiCall { repository.signIn(request) }
    }
}
