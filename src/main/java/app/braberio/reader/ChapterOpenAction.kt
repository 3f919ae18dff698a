package app.braberio.reader

/** Open the chapter chapterGuid. */
data class ChapterOpenAction(val chapterGuid: String) : BrabeRioReaderUtils()
