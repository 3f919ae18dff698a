package app.myhistory

import app.continuereading.ContinueReadingItemViewModel
import app.history.ReadingHistory
import app.list.ListItem

/**
 * Turns reading history into list rows: one row per article, from its latest reading, newest
 * first.
 */
object HistoryMerger {

    fun merge(histories: List<ReadingHistory>, textSize: Int): List<ListItem> =
        toListItems(histories, textSize, false, emptySet())

    /**
     * Rows whose article is in [selectedArticles] start checked while [selectionMode] is on.
     */
    fun toListItems(
        histories: List<ReadingHistory>,
        textSize: Int,
        selectionMode: Boolean,
        selectedArticles: Collection<String>,
    ): List<ListItem> =
        histories
            .groupBy { it.articleId }
            .map { (_, readings) -> readings.maxByOrNull { it.readTime }!! }
            .sortedByDescending { it.readTime }
            .map {
                ContinueReadingItemViewModel(
                    it.articleId,
                    it.chapterId,
                    it.title,
                    it.chapterTitle,
                    it.coverUrl,
                    textSize,
                    selectionMode && it.articleId in selectedArticles,
                )
            }
}
