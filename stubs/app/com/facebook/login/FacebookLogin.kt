// Stand-in for Facebook Login (the Facebook SDK is not rebuilt here): it signs in the Facebook
// account set in [account].
package com.facebook.login

class FacebookAccount(val email: String, val accessToken: String, val photoUrl: String? = null)

object FacebookLogin {
    /** The Facebook account on this device, or null when there is none. */
    @JvmStatic
    var account: FacebookAccount? = null

    /** Gives the account, or null when the user has none or cancelled. */
    fun logIn(callback: (FacebookAccount?) -> Unit) = callback(account)
}
