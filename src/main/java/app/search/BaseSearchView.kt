package app.search

import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.ui.store.searchnew.FilterSearchData
import search.NextPageListener
import search.SearchHandler

/**
 * The view of one text-search tab: the keyword and filters it searches with, its result list,
 * the sort, category and species sheets, and its loading, error and keyword-length messages.
 */
interface BaseSearchView : ResultView {
    fun getKeyword(): String

    /** The search screen's text reaches a tab as a search of it. */
    override fun onQueryChanged(text: String, searching: Boolean) = onSearchTextChanged(text, searching)

    /** A text tab has no search box of its own, so it sends no text to the handler. */
    override fun setSearchHandler(handler: SearchHandler) {}

    /** A text tab shows only its own results; another result view changes nothing on it. */
    override fun onResultChanged(resultView: SearchResultView) {}

    /** A text tab keeps no category result state; its filter row holds the category. */
    override fun setResultState(category: String, isShownInAll: Boolean) {}

    /** The text to search changed; isLoading is whether a search is running for it. */
    fun onSearchTextChanged(currentText: String, isLoading: Boolean)

    fun setLoading(isLoading: Boolean)

    fun setListLoading(isLoading: Boolean)

    fun hideError()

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

    fun getFilterModel(): SearchFilterViewModel

    fun showError(message: String)

    fun setNextPageListener(callback: NextPageListener)

    fun showKeywordTooShort()

    fun showKeywordTooLong()

    fun submitItems(itemData: List<ListItem>)

    fun setRefreshEnabled(enabled: Boolean)

    /** Back to the filter row alone, before a new search. */
    fun reset()
}
