/*
 * Turns incoming push messages into system notifications. onMessageReceived wraps each message in
 * a NotificationPayload, which reads its fields from the message's data map and falls back to the
 * notification block for title, body and image. show() then runs on a background coroutine scope:
 * it builds the notification, fetching the image and thumbnail through ConfigFetcher, creates the
 * channel on Android O and later, and posts the notification. The id taken from the service's
 * counter when the payload is built serves as the notify id and as the base of every PendingIntent
 * request code.
 */
package com.selvatro.pwdreminder.notification

import kotlinx.coroutines.SupervisorJob
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import app.core.ConfigFetcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ImageSize
import app.prefs.PreferenceStore
import services.BaseMessagingService

class NotificationService : BaseMessagingService() {
    /**
     * Must be injected before any message arrives, because building a payload reads it whenever
     * customerId is absent or blank.
     */
    @Inject
    lateinit var mPref: PreferenceStore

    /**
     * Every field is read once, when the payload is constructed, so the message's data map is
     * consulted only at that point.
     */
    inner class NotificationPayload(private val message: RemoteMessage) {
        @JvmField
        var imageDrawable: Drawable? = null
        @JvmField
        val button: String? = data().get("button")
        /**
         * A present, non-blank customerId is parsed as an Int, and an absent one falls back to the
         * stored user id.
         */
        val notificationId: String? = data().get("notificationId")
        @JvmField
        val thumbnail: String? = data().get("thumbnail")
        @JvmField
        val resourceUrl: String? = data().get("resourceUrl")
        val notificationType: String? = data().get("notificationType")
        // A blank id in the payload falls back to the stored one.
        val customerId: Any? = data().get("customerId")
            ?.let { if (it.isBlank()) mPref.getUserId() else it }
            ?.toString()
            ?.toInt()
            ?: mPref.getUserId()
        /**
         * Keys in the data map take precedence over the notification block, so a data-only message
         * still gets a title and body.
         */
        val header: String? = data().get("notificationHeader") ?:
                message.notification?.title
        val text: String? = data().get("notificationText") ?:
                message.notification?.body
        val imageUrl: String? = data().get("image") ?: message.notification?.imageUrl?.toString()
        // Taken as the message arrives, so messages shown at the same time never share an id.
        val postedId = nextNotificationId++

        suspend fun show() {
            // Builds first, suspending while images are fetched, so the notification is posted
            // only after its pictures are loaded or have failed.
            val notification = buildBuilder().build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                val from = getSystemService(
                    NotificationManager::class.java
                )
                from?.createNotificationChannel(notificationChannel)
                // DEFAULT_ID is 0, so payload 3 posts as id 3 here, the same id the pre-O branch
                // uses.
                from?.notify(DEFAULT_ID + postedId, notification)
            } else {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    postedId, notification)
            }
        }

        fun data(): Map<String, String> = message.data

        private suspend fun buildBuilder(): NotificationCompat.Builder {
            this.loadImage()
            val style: NotificationCompat.Style
            // The type is compared to ImageSize.LARGE without regard to case; only then is the
            // fetched image shown expanded, and that picture is null if the fetch failed.
            style = if (this.notificationType != null && this.notificationType.equals(
                    ImageSize.LARGE.value,
                    ignoreCase = true
                )
            ) {
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigPicture(imageDrawable?.let {
                    it.toBitmap()
                })
                bigPictureStyle
            } else {
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.setSummaryText(text)
                bigTextStyle
            }
            // Uses the same channel id that show() creates on O and later.
            val groupKey = channelId
            val builder = NotificationCompat.Builder(this@NotificationService, groupKey)
            builder.setStyle(style)
            builder.setAutoCancel(true)
            builder.setSmallIcon(R.drawable.ic_launcher_shield)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setContentTitle(header)
            builder.setContentText(text)

            // Must run after loadImage, because its fallback reads imageDrawable.
            val thumbnailBitmap = loadThumbnail()
            if (thumbnailBitmap != null) {
                builder.setLargeIcon(thumbnailBitmap)
            }

            builder.setContentIntent(createPendingIntent(false, false))

            // Actions are added only when the button value is exactly the lowercase string "true".
            if (button != "true") {
                return builder
            }

            builder.addAction(
                android.R.drawable.ic_media_play,
                "Watch Now",
                createPendingIntent(true, true)
            )

            builder.addAction(
                android.R.drawable.ic_delete,
                "Watch Later",
                createPendingIntent(true, false)
            )

            return builder
        }

        private fun createPendingIntent(
            buttons: Boolean,
            watchNow: Boolean
        ): PendingIntent {
            // Only "Watch Later" becomes a broadcast to NotificationActionReceiver; a tap and
            // "Watch Now" both open MainActivity.
            val isBroadcast = buttons && !watchNow
            val mainIntent = Intent(
                this@NotificationService,
                if (isBroadcast) NotificationActionReceiver::class.java else MainActivity::class.java
            ).apply {
                putExtras(
                    bundleOf(
                        "pub-sub_id" to notificationId,
                        "resource_url" to resourceUrl,
                        "notification_id" to postedId,
                        // 400: notification tapped, 100: "Watch Now", 200: "Watch Later"
                        "action_name" to if (!buttons) 400 else if (watchNow) 100 else 200
                    )
                )
                // The resource URL becomes the intent's data only when it is non-blank.
                if (resourceUrl != null && !resourceUrl.isBlank()) {
                    data = Uri.parse(resourceUrl)
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // PendingIntents that differ only in extras count as equal, so FLAG_UPDATE_CURRENT
            // would overwrite them. Each one gets a distinct code instead: payload 2 yields 6 for
            // a tap, 7 for "Watch Now" and 8 for "Watch Later".
            val requestCode = 3 * postedId + if (buttons) {
                if (watchNow) 1 else 2
            } else 0

            return if (isBroadcast)
                PendingIntent.getBroadcast(
                    this@NotificationService,
                    requestCode,
                    mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            else
                PendingIntent.getActivity(
                    this@NotificationService,
                    requestCode,
                    mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
        }

        /**
         * Returns the fetched thumbnail, or else the main image, or null if neither is available.
         */
        private suspend fun loadThumbnail(): Bitmap? {
            val imageBitmap = imageDrawable?.let {
                it.toBitmap()
            }
            if (thumbnail == null || thumbnail.isBlank()) {
                return imageBitmap
            }
            val response = ConfigFetcher.fetch(
                this@NotificationService,
                thumbnail
            )
            // Falls back to the main image when the thumbnail can't be loaded.
            val image = (response ?: imageDrawable)?.let {
                it.toBitmap()
            }
            return image
        }

        /**
         * Leaves imageDrawable null when there is no URL or when the fetch returns nothing.
         */
        private suspend fun loadImage() {
            if (imageUrl == null) {
                this.imageDrawable = null
                return
            }
            this.imageDrawable = ConfigFetcher.fetch(this@NotificationService, imageUrl)
        }

    }

    companion object {
        /**
         * Offset added to the notify id on O and later; at 0 it leaves the id unchanged.
         */
        const val DEFAULT_ID = 0
    }

    val channelId = "General Channel"
    /**
     * Starts at 1, so the first payload posts as id 1 and uses request codes 3, 4 and 5.
     */
    var nextNotificationId = 1
    /**
     * SupervisorJob keeps one failed show() from cancelling the others, and IO suits the image
     * fetches.
     */
    val serviceContext = Dispatchers.IO + SupervisorJob()
    val scope = CoroutineScope(
        serviceContext
    )

    override fun onNewToken(token: String) {
    }

    /**
     * The payload, and so its id, is created synchronously in arrival order, and only the building
     * and posting happen off this thread.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Throws when the message has no sender.
        message.from!!
        val payload = NotificationPayload(message)
        scope.launch {
            payload.show()
        }
    }

}
