package app.article.category

/** Posted on the bus after a chapter's title or subtitle was saved. */
data class ChapterEditedEvent(val chapterGuid: String, val title: String?, val subtitle: String?)
