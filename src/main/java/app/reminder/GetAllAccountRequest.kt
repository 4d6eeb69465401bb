/*
 * Holds an optional authToken and user id, both defaulting to null so the request can be built
 * with no arguments, and passes "get-all-account" to DeviceInfo.
 */
package app.reminder

import Y4.b_2

class GetAllAccountRequest(
    @b_2("authToken") private val authToken: String? = null,
    @b_2("userId") private val userId: Int? = null,
) : DeviceInfo("get-all-account") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetAllAccountRequest) return false

        if (authToken != other.authToken) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so a request built with no arguments hashes to 0.
        var result = authToken?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetAllAccountRequest(authToken=$authToken, userId=$userId)"
    }
}
