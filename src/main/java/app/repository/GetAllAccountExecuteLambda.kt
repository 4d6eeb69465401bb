/*
 * A callable object that, when invoked, passes its stored request to getAllAccount on the holder's
 * API.
 */
package app.repository

import app.api.AccountApiHolder
import app.reminder.GetAllAccountRequest

class GetAllAccountExecuteLambda(
    private val source: AccountApiHolder,
    private val request: GetAllAccountRequest
) {
    suspend operator fun invoke() = source.api.getAllAccount(request)
}
