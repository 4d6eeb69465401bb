/*
 * Carries one account id with the fixed authToken and passes "delete-account" to DeviceInfo;
 * equals and hashCode compare and mix only those two fields.
 */
package app.reminder

import Y4.b_2

class DeleteAccountRequest(
    @b_2("accountId") private val accountId: Int,
) : DeviceInfo("delete-account") {
    companion object {
        private const val AUTH_TOKEN: String = "YOUR_AUTH_TOKEN"
    }

    @b_2("authToken")
    private val authToken = AUTH_TOKEN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteAccountRequest) return false

        if (authToken != other.authToken) return false
        if (accountId != other.accountId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authToken.hashCode()
        // The Int is added as it is, since an Int's hash is its own value: accountId 5 gives 31 *
        // authToken.hashCode() + 5, wrapping on Int overflow.
        result = 31 * result + accountId
        return result
    }

    override fun toString(): String {
        return "DeleteAccountRequest(authToken=$authToken, accountId=$accountId)"
    }
}
