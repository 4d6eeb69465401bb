/*
 * Holds the sign-up form's validation result. Each error is a nullable string resource id, where
 * null means no error, and isValidUser starts false.
 */
package app.signup

import Y4.b_2

/**
 * The b_2 keys for the pin fields are passwordError and confirmPasswordError, not the property
 * names.
 */
data class SignUpFormState(
  @field:b_2("firstNameError") val firstNameError: Int? = null,
  @field:b_2("lastNameError") val lastNameError: Int? = null,
  @field:b_2("passwordError") var pinError: Int? = null,
  @field:b_2("confirmPasswordError") var confirmPinError: Int? = null,
  @field:b_2("emailError") var emailError: Int? = null,
  @field:b_2("phoneNumberError") var phoneNumberError: Int? = null,
  @field:b_2("isValidUser") var isValidUser: Boolean = false,
) {
  /**
   * Marks the user as valid.
   */
  fun markValidUser() {
    isValidUser = true
  }
}
