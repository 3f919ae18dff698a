package app.braberio.reader

/** Bookmark the chapter, or remove its bookmark. */
object ChapterBookmarkAction : BrabeRioReaderUtils()
