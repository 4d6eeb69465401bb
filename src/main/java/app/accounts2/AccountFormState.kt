/*
 * Holds each form field's error string resource id and the overall validity flag. A null error
 * means that field passed. AccountViewModel.validate mutates one shared instance and republishes
 * it.
 */
package app.accounts2

import com.google.gson.annotations.SerializedName as JsonField

data class AccountFormState(
    @JsonField("accountNameError")
    private var accountNameError: Int? = null,
    @JsonField("usernameOrEmailError")
    private var usernameOrEmailError: Int? = null,
    @JsonField("passwordError")
    private var passwordError: Int? = null,
    @JsonField("isDataValid")
    private var isDataValid: Boolean = false
) {

    fun getPasswordError(): Int? {
        return this.passwordError
    }

    fun getAccountNameError(): Int? {
        return this.accountNameError
    }

    fun getUsernameOrEmailError(): Int? {
        return this.usernameOrEmailError
    }

    fun isDataValid(): Boolean {
        return this.isDataValid
    }

    fun setAccountNameError(i: Int?) {
        this.accountNameError = i
    }

    /**
     * Only this raises validity and only resetDataValid lowers it, so validate clears the flag
     * first and raises it after every check passes.
     */
    fun setDataValid() {
        this.isDataValid = true
    }

    fun resetDataValid() {
        this.isDataValid = false
    }

    fun setPasswordError(i: Int?) {
        this.passwordError = i
    }

    fun setUsernameOrEmailError(i: Int?) {
        this.usernameOrEmailError = i
    }

}
