// Stand-in for Google Identity Services' Identity (sign-in services are not rebuilt here): it
// hands out a credential for the Google account set in [account].
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.auth_api.zbap

object Identity {
    /** The Google account on this device, or null when there is none. */
    @JvmStatic
    var account: SignInCredential? = null

    @JvmStatic
    fun getSignInClient(context: Context): zbap = zbap(context)

    /** The system sheet that the app starts for the user's choice. */
    internal fun sheet(context: Context, action: String): PendingIntent =
        PendingIntent.getActivity(context, 0, Intent(action).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE)
}
