// Stand-in for Google Identity Services' credential saving client under its shrunk name: the
// password store keeps what it is given.
package com.google.android.gms.internal.auth_api

import android.content.Context
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.auth.api.identity.h
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class zbaf(private val context: Context, private val options: h) {

    fun savePassword(request: SavePasswordRequest): Task<SavePasswordResult> {
        saved += request.signInPassword
        return Tasks.forResult(SavePasswordResult(Identity.sheet(context, SAVE_PASSWORD)))
    }

    companion object {
        const val SAVE_PASSWORD = "com.google.android.gms.auth.api.identity.SAVE_PASSWORD"

        /** The passwords saved on this device. */
        @JvmStatic
        val saved = mutableListOf<SignInPassword>()
    }
}
