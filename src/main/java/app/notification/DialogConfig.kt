package app.notification

/**
 * Posted on the event bus when the user's notifications change, with the new badge state.
 */
class DialogConfig(val notificationInfo: NotificationInfo)
