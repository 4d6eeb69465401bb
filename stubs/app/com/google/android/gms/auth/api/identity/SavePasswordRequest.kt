// Stand-ins for Google Identity Services' SavePasswordRequest and SignInPassword.
package com.google.android.gms.auth.api.identity

class SavePasswordRequest(val signInPassword: SignInPassword, val sessionId: String?, val theme: Int)

data class SignInPassword(val id: String, val password: String)
