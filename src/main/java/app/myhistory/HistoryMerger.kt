package app.myhistory

import app.article.items.ArticleSelectableViewModel
import app.continuereading.ContinueReadingItemViewModel
import app.history.ReadingHistory
import app.list.ListItem

/**
 * Turns reading history into list rows: one row per article, from its latest reading, newest
 * first.
 */
object HistoryMerger {

    /** Rows of a continue-reading strip. */
    fun merge(histories: List<ReadingHistory>, textSize: Int): List<ListItem> =
        latestPerArticle(histories).map {
            ContinueReadingItemViewModel(
                it.articleId,
                it.chapterId,
                it.title,
                it.chapterTitle,
                it.coverUrl,
                textSize,
                false,
            )
        }

    /**
     * Rows of the reading-history screen. While [selectionMode] is on they show a check box, and
     * rows whose article guid is a key of [selectedArticles] start checked.
     */
    fun toListItems(
        histories: List<ReadingHistory>,
        textSize: Int,
        selectionMode: Boolean,
        selectedArticles: Map<String, *>,
    ): List<ListItem> =
        latestPerArticle(histories).map {
            ArticleSelectableViewModel(
                it.articleId,
                it.chapterId,
                it.title,
                it.chapterTitle,
                it.coverUrl,
                textSize,
                selectionMode,
                selectionMode && it.articleId in selectedArticles,
            )
        }

    private fun latestPerArticle(histories: List<ReadingHistory>): List<ReadingHistory> =
        histories
            .groupBy { it.articleId }
            .map { (_, readings) -> readings.maxByOrNull { it.readTime }!! }
            .sortedByDescending { it.readTime }
}
