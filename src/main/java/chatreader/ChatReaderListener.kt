package chatreader

/** Taps inside chat-novel messages: links to chapters, links out, and messages to show. */
interface ChatReaderListener {
    fun onChapterLinkClick(text: String?)

    fun onExternalLinkClick(text: String?)

    fun onShowMessage(message: String)
}
