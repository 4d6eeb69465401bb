// Stand-in for Firebase In-App Messaging (not served here): no campaigns reach this device, so a
// triggered event shows nothing; the events are kept.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {

    /** The events triggered so far. */
    val triggeredEvents = mutableListOf<String>()

    fun triggerEvent(eventName: String) {
        triggeredEvents += eventName
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
