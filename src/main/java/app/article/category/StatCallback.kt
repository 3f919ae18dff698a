package app.article.category

import braberio.ChapterPageResult

/**
 * Like and reply stats each arrive as a page result paired with a count.
 */
interface StatCallback {
    fun onStatsLoaded(likeStats: Pair<ChapterPageResult, Long>, replyStats: Pair<ChapterPageResult, Long>)
    fun onStatsError(message: String)
    fun onStatToggled(result: ChapterPageResult, isActive: Boolean)
}
