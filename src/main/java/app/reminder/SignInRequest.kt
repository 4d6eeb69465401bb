/*
 * Holds sign-in values: a required email, an optional password and googlePassword, and a profile
 * photo URL, plus the fixed authToken. It passes "signin" to DeviceInfo, and equality and hashing
 * cover all five fields.
 */
package app.reminder

import Y4.b_2

class SignInRequest(
    @b_2("email") private val email: String,
    @b_2("password") private val password: String?,
    @b_2("googlePassword") private val googlePassword: String?,
    @b_2("profilePhotoUrl") private var profilePhotoUrl: String?,
) : DeviceInfo("signin") {
    companion object {
        private const val AUTH_TOKEN: String = "YOUR_AUTH_TOKEN"
    }

    @b_2("authToken")
    private val authToken = AUTH_TOKEN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInRequest) return false

        if (authToken != other.authToken) return false
        if (email != other.email) return false
        if (password != other.password) return false
        if (googlePassword != other.googlePassword) return false
        if (profilePhotoUrl != other.profilePhotoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authToken.hashCode()
        result = 31 * result + email.hashCode()
        // Each nullable field adds 0 when null, which matches equals treating two nulls as equal.
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (googlePassword?.hashCode() ?: 0)
        result = 31 * result + (profilePhotoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SignInRequest(authToken=$authToken, email=$email, password=$password, googlePassword=$googlePassword, profilePhotoUrl=$profilePhotoUrl)"
    }
}
