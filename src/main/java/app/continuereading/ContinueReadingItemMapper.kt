package app.continuereading

import app.history.HistoryArticle

/**
 * Turns begun articles into continue-reading entries, in the same order.
 */
object ContinueReadingItemMapper {
    fun toViewModels(articles: List<HistoryArticle>): List<ContinueReadingItemViewModel> =
        articles.map {
            ContinueReadingItemViewModel(it.articleId, it.chapterId, it.title, it.chapterTitle, it.coverUrl)
        }
}
