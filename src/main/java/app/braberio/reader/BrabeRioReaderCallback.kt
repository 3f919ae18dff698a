package app.braberio.reader

/**
 * The screen that shows a chat-novel chapter; its work is declared by the chapter view
 * interfaces beside it.
 */
interface BrabeRioReaderCallback
