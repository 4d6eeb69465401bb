package login

/**
 * The sign-in form's validation: error ids are string resources, null when the field is valid.
 */
class SignInFormState {
    var emailError: Int? = null
        private set
    var passwordError: Int? = null
        private set
    var isValid: Boolean = false
        private set

    fun setEmailError(error: Int?) {
        emailError = error
        if (error != null) isValid = false
    }

    fun setPasswordError(error: Int?) {
        passwordError = error
        if (error != null) isValid = false
    }

    /** Both fields passed. */
    fun proceed() {
        isValid = true
    }
}
