package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AccountApiHolder
import app.api.safeApiCall
import app.core.SingleEventLiveData
import app.prefs.PreferenceStore
import app.reminder.ResetPasswordRequest
import app.remote.ApiResult
import app.repository.ResetPinExecuteLambda
import com.selvatro.pwdreminder.ui.resetpin.FunctionEvent
import java.util.TimeZone
import network.ApiCallHelper
import response.BaseResponse
import validation.InputType

class ResetPinViewModel(private val holder: AccountApiHolder, private val preference: PreferenceStore) : ViewModel() {

    /** Each click of the screen comes back once as an event. */
    val resetEvent = SingleEventLiveData<FunctionEvent>()

    /** Messages for the user that do not come with a request's result. */
    val messageEvent = MutableLiveData<String?>()

    val emailState = MutableLiveData<EmailValidationEvent?>()

    fun validate(text: String, type: InputType): Boolean = app.util2.validate(text, type)

    fun onResetEvent(event: FunctionEvent) {
        resetEvent.value = event
    }

    /** Asks the server to mail a PIN reset to [email], for this device's session and time zone. */
    suspend fun submitPin(email: String): ApiResult<BaseResponse> {
        val request = ResetPasswordRequest(preference.getUserId().orEmpty(), email, TimeZone.getDefault().id)
        return safeApiCall { ApiCallHelper.call { ResetPinExecuteLambda(holder, request)() } }
    }
}
