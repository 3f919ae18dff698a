package com.dorvoza.readawrite.ui.store.searchnew

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.PageType

/**
 * The category filter of a tag search: category id (-1 for every category), page type, kind of
 * article and sort order.
 */
data class CategoryFilterModel(
    val categoryId: Int = -1,
    val pageType: PageType = PageType.ALL,
    val species: ArticleSpecies = ArticleSpecies.ALL,
    val sortBy: SortBy = SortBy.ARTICLE_NAME
)
