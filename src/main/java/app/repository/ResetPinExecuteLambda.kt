/*
 * A callable object that, when invoked, passes its stored reset-password request to the holder's
 * API.
 */
package app.repository

import app.reminder.ResetPasswordRequest
import app.api.AccountApiHolder as AppModule

class ResetPinExecuteLambda(
    private val holder: AppModule,
    private val request: ResetPasswordRequest
) {
    suspend operator fun invoke() = holder.api.resetPassword(request)
}
