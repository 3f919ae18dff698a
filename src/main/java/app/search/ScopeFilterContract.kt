/*
 * Filter operations of a search scope: clearing the filter and building a FilterSearchData from
 * nullable parts.
 */
package app.search

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.searchnew.FilterSearchData
import com.dorvoza.readawrite.ui.store.searchnew.SortBy

interface ScopeFilterContract {
    fun resetFilter()

    /**
     * Every argument may be null, yet a non-null FilterSearchData must come back.
     */
    fun filterSearch(
        filterSearchData: FilterSearchData?,
        pageType: PageType?,
        species: ArticleSpecies?,
        sortBy: SortBy?,
        category: Category?
    ): FilterSearchData

}
