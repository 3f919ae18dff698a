package app.braberio.reader

/** Load the chapter again after a failure. */
object ChapterRetryAction : BrabeRioReaderUtils()
