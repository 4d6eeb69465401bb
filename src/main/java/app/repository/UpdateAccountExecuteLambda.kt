/*
 * AccountMaintenanceRepository.updateAccount builds and invokes this inside ApiCallHelper.call; it
 * sends the request through that repository's api getter.
 */
package app.repository

import app.repository.AccountMaintenanceRepository as UpdateAccountApiHolder
import app.reminder.UpdateAccountRequest

class UpdateAccountExecuteLambda(
    private val holder: UpdateAccountApiHolder,
    private val request: UpdateAccountRequest
) {
    suspend operator fun invoke() = holder.api.updateAccount(request)
}
