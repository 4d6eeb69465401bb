// Stand-in for Google Identity Services' SignInCredential, with its fields under their shrunk names.
package com.google.android.gms.auth.api.identity

import android.net.Uri

class SignInCredential(
    /** The account id: its email. */
    @JvmField val a: String,
    /** The display name. */
    @JvmField val c: String? = null,
    /** The profile picture. */
    @JvmField val e: Uri? = null,
    /** The saved password, if any. */
    @JvmField val o: String? = null,
    /** The Google id token. */
    @JvmField val p: String? = null,
)
