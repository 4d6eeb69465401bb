// Stand-in for play-services-measurement's API 34 outline: shares the sender's identity with the broadcast's receivers.
package analytics

import android.app.BroadcastOptions
import androidx.annotation.RequiresApi

object ActivityOptionsCompat {
    @JvmStatic
    @RequiresApi(34)
    fun configure(options: BroadcastOptions): BroadcastOptions = options.setShareIdentityEnabled(true)
}
