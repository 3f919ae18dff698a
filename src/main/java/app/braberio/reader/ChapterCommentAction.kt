package app.braberio.reader

/** Open the chapter's comments. */
object ChapterCommentAction : BrabeRioReaderUtils()
