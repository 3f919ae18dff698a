/*
 * Gathers what a category filter presenter offers: presenter lifecycle, view model events, refresh
 * and filter row callbacks, plus search entry points that take a keyword and the current
 * FilterSearchData.
 */
package app.search

import base.BasePresenter
import base.RefreshableAdapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.searchnew.FilterSearchData
import com.dorvoza.readawrite.ui.store.searchnew.SortBy

interface CategoryFilterContract : BasePresenter, ViewModelEvent, RefreshableAdapter, FilterRowListener {
    /**
     * Builds a FilterSearchData from an earlier query and the chosen page type, species, sort and
     * category, any of which may be null.
     */
    fun filterSearch(
        query: FilterSearchData?,
        pageType: PageType?,
        species: ArticleSpecies?,
        sortBy: SortBy?,
        category: Category?
    ): FilterSearchData

    fun onSearchTextChanged(keyword: String, query: FilterSearchData)

    fun setLoading(loading: Boolean)

    fun onSearch(keyword: String, query: FilterSearchData)
}
