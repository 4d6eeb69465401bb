/*
 * Carries a username or email, an account id and a password for an account update, plus the fixed
 * authToken, and passes "update-account" to DeviceInfo.
 */
package app.reminder

import Y4.b_2

class UpdateAccountRequest(
    @b_2("usernameOrEmail") private val usernameOrEmail: String,
    @b_2("accountId") private val accountId: Int,
    @b_2("password") private val password: String,
) : DeviceInfo("update-account") {
    companion object {
        private const val AUTH_TOKEN: String = "YOUR_AUTH_TOKEN"
    }

    @b_2("authToken")
    private val authToken = AUTH_TOKEN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateAccountRequest) return false

        if (authToken != other.authToken) return false
        // Fields are compared in a different order from the constructor; the order only decides
        // which mismatch ends the check, not the result.
        if (accountId != other.accountId) return false
        if (usernameOrEmail != other.usernameOrEmail) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authToken.hashCode()
        // Hashing follows the same field order as equals, with the Int id added directly.
        result = 31 * result + accountId
        result = 31 * result + usernameOrEmail.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateAccountRequest(authToken=$authToken, accountId=$accountId, usernameOrEmail=$usernameOrEmail, password=$password)"
    }
}
