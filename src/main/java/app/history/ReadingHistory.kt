package app.history

/**
 * One reading of a chapter: which article and chapter, how it is shown, and when it was read
 * (milliseconds since the epoch).
 */
data class ReadingHistory(
    val articleId: String,
    val chapterId: String?,
    val title: String?,
    val chapterTitle: String?,
    val coverUrl: String?,
    val readTime: Long,
)
