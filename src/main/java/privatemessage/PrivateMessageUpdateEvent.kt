package privatemessage

/**
 * Posted when the count of unread private messages changes.
 */
data class PrivateMessageUpdateEvent(val unreadCount: Int)
