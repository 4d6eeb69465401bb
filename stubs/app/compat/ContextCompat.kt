// Stand-in for an API 34 outline: Context.sendBroadcast(intent, null, options).
package compat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.RequiresApi

object ContextCompat {
    @JvmStatic
    @RequiresApi(34)
    fun sendBroadcast(context: Context, intent: Intent, options: Bundle?) {
        context.sendBroadcast(intent, null, options)
    }
}
