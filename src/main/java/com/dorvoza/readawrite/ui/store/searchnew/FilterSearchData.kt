package com.dorvoza.readawrite.ui.store.searchnew

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType

/**
 * The filters chosen on a search screen: page type, kind of article, sort order and category
 * (null for every category).
 */
data class FilterSearchData(
    val pageType: PageType = PageType.ALL,
    val species: ArticleSpecies = ArticleSpecies.ALL,
    val sortBy: SortBy = SortBy.ARTICLE_NAME,
    val category: Category? = null
) {
    companion object {
        /** No filter: every page type, kind and category, default sort. */
        @JvmStatic
        fun empty(): FilterSearchData = FilterSearchData()
    }
}
