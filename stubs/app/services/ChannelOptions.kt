// Stand-in for the R8 outline of the notification channel's setters: hands on to NotificationChannel.
package services

import android.app.NotificationChannel

object ChannelOptions {
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.enableVibration(true)
    }
}
