/*
 * Sends a sign-up request through safeApiCall to the view model's repository and publishes the
 * outcome to its signUpState. Because run is a suspend function, it must be called from a
 * coroutine.
 */
package app.signup

import app.api.safeApiCall
import app.reminder.SignUpRequest
import registration.SignupViewModel as SignUpViewModel

class SignUpAction(private val viewModel: SignUpViewModel, private val request: SignUpRequest) {
  suspend fun run() {
    val response = safeApiCall {
      viewModel.repository.signUp(request)
    }
    // Whatever safeApiCall returns is handed to signUpState unchanged.
    viewModel.signUpState.value = response
  }
}
