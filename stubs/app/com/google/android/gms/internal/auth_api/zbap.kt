// Stand-in for Google Identity Services' sign-in client under its shrunk name (sign-in services
// are not rebuilt here): it offers the account set in Identity.account.
package com.google.android.gms.internal.auth_api

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class zbap(private val context: Context) {

    /** Fails when the device has no Google account; otherwise gives the account chooser to start. */
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> =
        if (Identity.account == null) {
            Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "No Google account on this device")))
        } else {
            Tasks.forResult(BeginSignInResult(Identity.sheet(context, SIGN_IN)))
        }

    /** The chosen account; the chooser returns no data when the user cancelled. */
    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential =
        Identity.account?.takeIf { data != null } ?: throw ApiException(Status.RESULT_CANCELED)

    companion object {
        const val SIGN_IN = "com.google.android.gms.auth.api.identity.SIGN_IN"
    }
}
