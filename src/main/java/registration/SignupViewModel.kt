/*
 * Validates the sign-up form and runs the sign-up: validateForm turns a SignUpForm and the
 * confirm-PIN text into one SignUpFormState of string-resource error ids, marks it valid when
 * every id is null and posts it; signUp hands this view model and the request to SignUpAction.
 */
package registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.SingleEventLiveData
import app.remote.ApiResult
import app.reminder.SignUpRequest
import app.repository.AccountMaintenanceRepository
import app.signup.SignUpAction
import app.signup.SignUpFormState
import app.util2.validate
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.appdata.signup.model.SignUpForm
import response.SignUpResult
import validation.InputType

class SignupViewModel(val repository: AccountMaintenanceRepository) : ViewModel() {

    /** The outcome of each sign-up, delivered once. */
    val signUpState = SingleEventLiveData<ApiResult<SignUpResult>>()

    val errorMessages = MutableLiveData<SignUpFormState>()

    /**
     * Checks every field, so all errors show at once; the user is valid only when none has one.
     */
    fun validateForm(form: SignUpForm, confirmPin: String) {
        // Null email and PIN are treated as empty, so they get the empty-field errors rather than
        // format errors.
        val email = form.email.orEmpty()
        val pin = form.pin.orEmpty()
        val state = SignUpFormState(
            firstNameError = if (form.firstName.isNullOrBlank()) R.string.st_first_name_empty else null,
            lastNameError = if (form.lastName.isNullOrBlank()) R.string.st_last_name_empty else null,
            emailError = when {
                email.isBlank() -> R.string.st_email_empty
                !validate(email, InputType.EMAIL) -> R.string.st_email_invalid_format
                else -> null
            },
            phoneNumberError = if (form.phoneNumber.orEmpty().matches(PHONE)) null else R.string.st_phone_invalid,
            pinError = when {
                pin.isBlank() -> R.string.st_password_empty
                !validate(pin, InputType.PASSWORD) -> R.string.st_password_invalid_format
                else -> null
            },
            confirmPinError = if (confirmPin == pin) null else R.string.st_pin_mismatch,
        )
        with(state) {
            if (listOf(firstNameError, lastNameError, emailError, phoneNumberError, pinError, confirmPinError).all { it == null }) {
                markValidUser()
            }
        }
        // Uses setValue, so this must run on the main thread.
        errorMessages.value = state
    }

    suspend fun signUp(request: SignUpRequest) = SignUpAction(this, request).run()

    companion object {
        /** An optional leading +, then 7 to 15 digits. */
        private val PHONE = Regex("\\+?[0-9]{7,15}")
    }
}
