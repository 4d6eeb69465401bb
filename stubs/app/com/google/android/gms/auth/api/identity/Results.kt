// Stand-ins for Google Identity Services' BeginSignInResult and SavePasswordResult: each carries
// the system sheet the app starts.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent

class BeginSignInResult(val pendingIntent: PendingIntent)

class SavePasswordResult(val pendingIntent: PendingIntent)
