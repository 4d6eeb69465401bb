package services

import app.di.AppContext
import com.google.firebase.messaging.FirebaseMessagingService
import com.selvatro.pwdreminder.notification.NotificationService

/**
 * Base for NotificationService: a Firebase messaging service whose fields are injected when it
 * is created.
 */
open class BaseMessagingService : FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        (this as NotificationService).mPref = (application as AppContext).component.preferenceProvider.get()
    }
}
