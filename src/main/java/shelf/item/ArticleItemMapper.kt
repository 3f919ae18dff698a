/*
 * Turns Articles into shelf row view models: `createItems` maps each article one-to-one into an
 * `ArticleListItem`. Missing strings become empty text, and only the first create chapter and the
 * first update chapter are used. `ArticleItemMapper.createItemViewModels` only forwards to it. The
 * flags and display mode are the same for every row. Only `isCheckable` differs per row, set by
 * whether the article's `obriZa` is in `selectedItemIds`.
 */
package shelf.item

import app.list.ListItem
import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter

fun List<Article>.createItems(isLatestChapterRead: Boolean,
                              showAsList: Boolean,
                              displayMode: Int,
                              isSelected: Boolean,
                              selectedItemIds: Set<String>
): List<ListItem> {
    return map {
        // A null or empty chapter list gives null here, which later becomes an empty label or a
        // `changeLog` of -1.
        val createChapter: ArticleChapter? =  if (!it.createChapters.isNullOrEmpty()) {
            it.createChapters!![0]
        } else  {
            null
        }
        val updateChapter: ArticleChapter? =  if (!it.updateChapters.isNullOrEmpty()) {
            it.updateChapters!![0]
        } else  {
            null
        }

        // `categoryName2` wins over `categoryName`. The create label joins chapter title and
        // subtitle with a space, for example "Ch 3" and "Rain" give "Ch 3 Rain". It is empty
        // without a create chapter, which hides the row's chapter label.
        ArticleListItem(
            it.obriZa ?: "",
            it.articleName ?: "",
            it.authorName ?: "",
            it.categoryName2 ?: it.categoryName.orEmpty(),
            it.thumbnailPath ?: "",
            it.unpromotedCoverImage,
            it.isEnd,
            it.chapterCount,
            it.viewCountForSpecies.toLong(),
            it.ratingCount,
            it.isHideRating,
            it.articleSpecies ?: "",
            isLatestChapterRead,
            createChapter?.let {
                "${it.chapterTitle} ${it.chapterSubtitle}"
            }.orEmpty(),
            updateChapter?.chapterTitle.orEmpty(),
            updateChapter?.changeLog ?: -1,
            it.latestReadingChapterGuid,
            ObservableBoolean(showAsList),
            isSelected,
            displayMode,
            isCheckable = selectedItemIds.contains(it.obriZa)
        )
    }

}

/**
 * The shelf's row factory: [isLatestChapterRead] and [showAsList] as the rows show them,
 * [displayMode] the text-size style, [isSelected] selection mode and [selectedItemIds] the checked
 * articles.
 */
object ArticleItemMapper {
    @JvmStatic
    fun createItemViewModels(
        articles: List<Article>,
        isLatestChapterRead: Boolean,
        showAsList: Boolean,
        displayMode: Int,
        isSelected: Boolean,
        selectedItemIds: Set<String>,
    ): List<ListItem> = articles.createItems(isLatestChapterRead, showAsList, displayMode, isSelected, selectedItemIds)
}
