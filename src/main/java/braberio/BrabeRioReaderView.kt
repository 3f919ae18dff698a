package braberio

/** The view that shows a chat-novel chapter's messages. */
interface BrabeRioReaderView {
    fun scrollToTop()

    /** Shows message over the chat, e.g. a character's words read out. */
    fun showMessage(message: String)
}
