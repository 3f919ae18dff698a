package app.braberio.reader

/** Close the chat-novel reader. */
object ChapterCloseAction : BrabeRioReaderUtils()
