package app.braberio.reader

/**
 * An action of the chat-novel reader's menu: close the reader, open a chapter, retry loading,
 * bookmark, or open the comments.
 */
sealed class BrabeRioReaderUtils
