/*
 * Holds the values for an add-account call: four values from the caller plus a fixed authToken,
 * each tagged with a b_2 name. It passes "add-account" to the DeviceInfo constructor. equals,
 * hashCode and toString all cover the same five fields, so requests with matching values compare
 * equal and hash alike.
 */
package app.reminder

import Y4.b_2

class AddAccountRequest(
    @b_2("accountName") private val accountName: String,
    @b_2("usernameOrEmail") private val usernameOrEmail: String,
    @b_2("password") private val password: String,
    @b_2("userId") private val userId: Int,
) : DeviceInfo("add-account") {

    companion object {
        private const val AUTH_TOKEN: String = "YOUR_AUTH_TOKEN"
    }

    @b_2("authToken")
    private val authToken = AUTH_TOKEN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddAccountRequest) return false

        if (authToken != other.authToken) return false
        if (accountName != other.accountName) return false
        if (usernameOrEmail != other.usernameOrEmail) return false
        if (password != other.password) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authToken.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + usernameOrEmail.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddAccountRequest(authToken=$authToken, accountName=$accountName, usernameOrEmail=$usernameOrEmail, password=$password, userId=$userId)"
    }
}
