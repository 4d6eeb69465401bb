// Stand-in for the R8 outline of NotificationChannel's constructor: hands on to the framework.
package channels

import android.app.NotificationChannel
import android.app.NotificationManager

object ChannelFactory {
    @JvmStatic
    fun create(channelId: String) = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
}
