// Stand-in for Google Identity Services' SignInCredential.
package com.google.android.gms.auth.api.identity

import android.net.Uri

class SignInCredential(
    /** The account id: its email. */
    val id: String,
    val displayName: String? = null,
    val profilePictureUri: Uri? = null,
    /** The saved password, if any. */
    val password: String? = null,
    val googleIdToken: String? = null,
)
