package app.article.category

import braberio.ChapterPageResult

/**
 * Chat chapter pages: the remote and local copies each arrive as a page result paired with its
 * timestamp, or a single page when only one could be built.
 */
interface ChatChapterPagesCallback {
    fun onBothPagesLoaded(remotePage: Pair<ChapterPageResult, Long>, localPage: Pair<ChapterPageResult, Long>)
    fun onPagesError(message: String)
    fun onPageLoaded(result: ChapterPageResult, isActive: Boolean)
}
