/*
 * When a notification action is broadcast, this dismisses the notification whose id is carried in
 * the intent extras, using NotificationManager.
 */
package com.selvatro.pwdreminder.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras
        val pubSubId = extras?.getString("pub-sub_id")
        val actionId = extras?.getInt("action_name", 300)
        // A null intent or a missing extra falls back to -1.
        val notificationId = extras?.getInt("notification_id", -1) ?: -1

        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }
}
