package notification

import notificationmodel.NotificationSummary

/**
 * The user's notifications as last fetched.
 */
interface NotificationService {
    /**
     * The last summary fetched, or null before any.
     */
    fun getNotificationSummary(): NotificationSummary?
}
