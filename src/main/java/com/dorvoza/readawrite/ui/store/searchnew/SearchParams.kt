package com.dorvoza.readawrite.ui.store.searchnew

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ChapterType

/**
 * Everything one article search sends: the text, the filters, and the on/off flags, where null
 * adds no constraint.
 */
data class SearchParams(
    val keyword: String,
    val species: ArticleSpecies,
    val categoryId: Int,
    val categoryName: String,
    val chapterType: ChapterType,
    val freeOnly: Boolean?,
    val sortBy: SortBy,
    val exclusiveOnly: Boolean?,
    val completedOnly: Boolean?,
    val pageType: PageType
) {
    companion object {
        /** No text, every category and kind, default sort. */
        @JvmStatic
        fun createDefault(): SearchParams = SearchParams(
            "",
            ArticleSpecies.ALL,
            -1,
            "",
            ChapterType.ALL,
            null,
            SortBy.ARTICLE_NAME,
            null,
            null,
            PageType.ALL
        )

        /** No query yet: the same as [createDefault]. */
        @JvmStatic
        fun empty(): SearchParams = createDefault()
    }
}
