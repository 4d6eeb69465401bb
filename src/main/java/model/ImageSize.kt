package model

/**
 * Notification layouts a push message can ask for in its notificationType.
 */
enum class ImageSize(val value: String) {
    LARGE("large"),
}
