package app.notification

import notification.NotificationService

/**
 * The user's notifications as the screens show them.
 */
class NotificationManager(private val service: NotificationService) {

    /** The badge state from the summary last fetched; null until one is fetched. */
    fun currentNotification(): NotificationInfo? =
        service.getNotificationSummary()?.let { NotificationInfo(it.unreadCount) }
}
