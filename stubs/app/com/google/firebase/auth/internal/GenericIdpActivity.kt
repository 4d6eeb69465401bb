// Stand-in for firebase-auth's GenericIdpActivity; firebase-auth is not on the build path.
package com.google.firebase.auth.internal

class GenericIdpActivity {
    companion object {
        /** A non-public static of the activity; only read here. */
        @JvmField
        var K: Long = 0
    }
}
