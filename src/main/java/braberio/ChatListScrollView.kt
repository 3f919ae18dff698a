package braberio

/**
 * A chat-novel editing screen whose message list can be brought to its newest message.
 */
interface ChatListScrollView {
    fun scrollToLastMessage(isSmooth: Boolean)
}
