package app.chapter

/** A chapter's title and subtitle as the writer enters them. */
data class ChapterHeading(val title: String, val subtitle: String)
