/*
 * Gathers sign-up values, of which only email is required; the names, phone number, password,
 * googlePassword and profile photo URL may be null. Each instance also gets a fixed authToken, and
 * "signup" goes to the DeviceInfo constructor. equals, hashCode and toString walk the same eight
 * fields in one order.
 */
package app.reminder

import Y4.b_2

class SignUpRequest(
    @b_2("firstName") private val firstName: String?,
    @b_2("lastName") private val lastName: String?,
    @b_2("email") private val email: String,
    @b_2("phoneNumber") private val phoneNumber: String?,
    @b_2("password") private val password: String?,
    @b_2("googlePassword") private val googlePassword: String?,
    @b_2("profilePhotoUrl") private val profilePhotoUrl: String?,
) : DeviceInfo("signup") {

    companion object {
        private const val AUTH_TOKEN: String = "YOUR_AUTH_TOKEN"
    }

    @b_2("authToken")
    private val authToken = AUTH_TOKEN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignUpRequest) return false

        if (authToken != other.authToken) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (phoneNumber != other.phoneNumber) return false
        if (password != other.password) return false
        if (googlePassword != other.googlePassword) return false
        if (profilePhotoUrl != other.profilePhotoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds eight fields from left to right, multiplying by 31 before each one. With
        // every nullable field null, only authToken and email contribute, giving
        // authToken.hashCode() * 31^7 + email.hashCode() * 31^4 in wrapping Int arithmetic.
        var result = authToken.hashCode()
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (googlePassword?.hashCode() ?: 0)
        result = 31 * result + (profilePhotoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SignUpRequest(authToken=$authToken, firstName=$firstName, lastName=$lastName, email=$email, phoneNumber=$phoneNumber, password=$password, googlePassword=$googlePassword, profilePhotoUrl=$profilePhotoUrl)"
    }
}
