package app.notification

/**
 * What the notification badge shows: the number of unread notifications.
 */
data class NotificationInfo(val count: Int)
