package notificationmodel

/**
 * Counts of the user's notifications.
 */
data class NotificationSummary(
    val unreadCount: Int,
    val totalCount: Int
)
