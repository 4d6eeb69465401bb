/*
 * Carries a session token, a target mail address and a time zone along with the fixed authToken,
 * and passes "reset-password" to DeviceInfo. equals and hashCode use all four fields in the same
 * order, so equal requests always hash equal.
 */
package app.reminder

import Y4.b_2

class ResetPasswordRequest(
    @b_2("sessionToken") private val sessionToken: String,
    @b_2("mailTo") private val mailTo: String,
    @b_2("timeZone") private val timeZone: String,
) : DeviceInfo("reset-password") {

    companion object {
        private const val AUTH_TOKEN: String = "YOUR_AUTH_TOKEN"
    }

    @b_2("authToken")
    private val authToken = AUTH_TOKEN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this check admits only ResetPasswordRequest
        // instances and equality stays symmetric.
        if (other !is ResetPasswordRequest) return false

        if (authToken != other.authToken) return false
        if (sessionToken != other.sessionToken) return false
        if (mailTo != other.mailTo) return false
        if (timeZone != other.timeZone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authToken.hashCode()
        result = 31 * result + sessionToken.hashCode()
        result = 31 * result + mailTo.hashCode()
        result = 31 * result + timeZone.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResetPinRequest(authToken=$authToken, sessionToken=$sessionToken, mailTo=$mailTo, timeZone=$timeZone)"
    }
}
