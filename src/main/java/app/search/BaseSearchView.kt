package app.search

import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.ui.store.searchnew.FilterSearchData
import search.NextPageListener

/**
 * The view of one text-search tab: the keyword and filters it searches with, its result list,
 * the sort, category and species sheets, and its loading, error and keyword-length messages.
 */
interface BaseSearchView {
    fun getKeyword(): String

    /** The text to search changed; isLoading is whether a search is running for it. */
    fun onSearchTextChanged(currentText: String, isLoading: Boolean)

    fun setLoading(isLoading: Boolean)

    fun setListLoading(isLoading: Boolean)

    fun hideLoading()

    fun isBackAllowed(): Boolean

    /** Each sheet runs callback once the user picked an option, before the search runs again. */
    fun showSortSheet(callback: () -> Unit)

    fun showCategorySheet(callback: () -> Unit)

    fun showSpeciesSheet(callback: () -> Unit)

    fun onArticleItemClick(articleItemViewModel: ListItem)

    fun onArticleSpeciesSelected(articleSpecies: ArticleSpecies)

    /** The query of the keyword with the filters now chosen. */
    fun buildQuery(): FilterSearchData

    fun getFilterState(): FilterItem

    fun getFilterModel(): SearchViewModel2

    fun showError(message: String)

    fun setNextPageListener(callback: NextPageListener)

    fun showKeywordTooShort()

    fun showKeywordTooLong()

    fun submitItems(itemData: List<ListItem>)

    fun setRefreshEnabled(isLoading: Boolean)

    /** Back to the filter row alone, before a new search. */
    fun reset()
}
