/*
 * Tests NotificationService by handing it push payloads and reading what Robolectric's
 * NotificationManager shadow records. The first test serves a real PNG from a local HttpServer for
 * the payload's image and polls until the notification appears, then checks the big picture, the
 * tap intent and the two action buttons, including that Watch Later removes the notification. The
 * second test sends plain messages through handleIntent as a received-message intent and checks
 * big-text style, no buttons and ids counted from 1.
 */
package com.selvatro.pwdreminder.misc

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.notification.NotificationActionReceiver
import com.selvatro.pwdreminder.notification.NotificationService
import com.selvatro.pwdreminder.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationTest : AppTest() {

    /**
     * The shadow is fetched on each access.
     */
    private val manager get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    /** Serves a 40x20 PNG on localhost, as the push payload's image. */
    private fun servePoster(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Encodes a blank 40x20 RGB image as PNG once, in memory, so each request gets the same
        // bytes.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        createContext("/poster.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            // The content length is fixed to the PNG's size before the body is written.
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        // Port 0 lets the system pick a free port, read back from address.port when the image URL
        // is built.
        start()
    }

    @Test
    fun largeMessageWithButtonsPostsPictureAndWatchLaterDismissesIt() {
        val poster = servePoster()
        val service = Robolectric.setupService(NotificationService::class.java)
        // Type "Large" with button "true" should yield a big picture with two actions, and
        // resourceUrl becomes the tap's data.
        service.onMessageReceived(RemoteMessage(bundleOf(
            "from" to "/topics/fcm_pwdreminder",
            "notificationHeader" to "New film", "notificationText" to "Out tonight",
            "image" to "http://localhost:${poster.address.port}/poster.png",
            "notificationType" to "Large", "button" to "true",
            "resourceUrl" to "https://pwdreminder.example/film/7")))
        // Polls until something is posted, then stops the image server.
        waitUntil { manager.allNotifications.isNotEmpty() }
        poster.stop(0)

        val notification = manager.getNotification(1)
        assertEquals("New film", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Out tonight", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(Notification.BigPictureStyle::class.java.name, notification.extras.getString(Notification.EXTRA_TEMPLATE))
        // A width of 40 shows the downloaded PNG became the big picture.
        assertEquals(40, notification.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)!!.width)
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivity)
        assertEquals(MainActivity::class.java.name, tap.savedIntent.component!!.className)
        // A tap opens MainActivity with the resourceUrl as the intent data.
        assertEquals(Uri.parse("https://pwdreminder.example/film/7"), tap.savedIntent.data)
        assertEquals(listOf("Watch Now", "Watch Later"), notification.actions.map { it.title.toString() })
        assertTrue(shadowOf(notification.actions[0].actionIntent).isActivity)

        val later = shadowOf(notification.actions[1].actionIntent)
        assertEquals(NotificationActionReceiver::class.java.name, later.savedIntent.component!!.className)
        // Sending the Watch Later intent runs NotificationActionReceiver, which leaves no
        // notification behind.
        notification.actions[1].actionIntent.send()
        idle()
        assertTrue(manager.allNotifications.isEmpty())
    }

    @Test
    fun plainMessagesAsTheLibraryDeliversThemGetBigTextAndNoButtons() {
        val service = Robolectric.setupService(NotificationService::class.java)
        // The service numbers each message as it arrives: the first is id 1, the second id 2.
        listOf("Check your PINs", "Again").forEachIndexed { posted, text ->
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundleOf(
                "from" to "/topics/fcm_pwdreminder", "notificationHeader" to "Reminder",
                "notificationText" to text, "notificationType" to "small", "button" to "false")))
            // Each message is waited for before the next is sent, so the ids follow the order
            // sent.
            waitUntil { manager.allNotifications.size == posted + 1 }
        }

        val notification = manager.getNotification(1)
        assertEquals("Check your PINs", notification.extras.getString(Notification.EXTRA_TEXT))
        // Type "small" with button "false" gives big-text style, no actions, and a tap intent with
        // no data.
        assertEquals(Notification.BigTextStyle::class.java.name, notification.extras.getString(Notification.EXTRA_TEMPLATE))
        assertNull(notification.actions)
        assertNull(shadowOf(notification.contentIntent).savedIntent.data)
        assertEquals("Again", manager.getNotification(2).extras.getString(Notification.EXTRA_TEXT))
    }
}
