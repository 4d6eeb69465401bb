package models

/**
 * What a user signs in with: an email and a password, or for Google an id token in [password].
 */
data class Credentials(
    val email: String,
    val password: String,
    val photoUrl: String? = null,
    val isGoogleSignIn: Boolean = false,
)
