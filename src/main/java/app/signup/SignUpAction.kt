package app.signup

import app.api.ApiCallHelper
import app.reminder.SignUpRequest

class SignUpAction(private val viewModel: SignUpViewModel, private val request: SignUpRequest) {
  suspend fun run() {
    val response = ApiCallHelper.safeApiCall {
      viewModel.repository.signUp(request)
    }
    // Whatever safeApiCall returns is handed to responseHolder unchanged.
    viewModel.responseHolder.h(response)
  }
}
