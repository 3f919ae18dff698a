package app.history

/**
 * An article the user has begun, with the chapter to continue from.
 */
data class HistoryArticle(
    val articleId: String,
    val chapterId: String?,
    val title: String?,
    val chapterTitle: String?,
    val coverUrl: String?,
)
