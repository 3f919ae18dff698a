package privatemessage

import eventbus.EventBus

/**
 * The user's private messages, as far as the home screen needs them: the count of unread
 * conversations, which the home badge shows.
 */
class PrivateMessageManager {

    @Volatile
    private var unreadCount: Int = 0

    fun getUnreadCount(): Int = unreadCount

    /**
     * Records a new unread count and posts [PrivateMessageUpdateEvent] when it changed.
     */
    fun setUnreadCount(count: Int) {
        val changed = count != unreadCount
        unreadCount = count
        if (changed) EventBus.post(PrivateMessageUpdateEvent(count))
    }

    /**
     * Signing out forgets the count.
     */
    fun clear() = setUnreadCount(0)
}
