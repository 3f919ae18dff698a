package app.notification

import notificationmodel.NotificationSummary

/**
 * Posted on the event bus when the user's notifications change, with the new badge state.
 */
class DialogConfig(val notificationInfo: NotificationInfo) {

    /**
     * The badge state as a summary. Only the unread count travels with the event, so it stands
     * for the total as well.
     */
    val summary: NotificationSummary
        get() = NotificationSummary(notificationInfo.count, notificationInfo.count)
}
