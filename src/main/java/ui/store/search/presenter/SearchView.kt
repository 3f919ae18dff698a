package ui.store.search.presenter

import app.list.ListItem
import app.search.FilterItem
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.searchnew.SearchType
import ui.store.search2.TagItem

/**
 * The store search dialog that picks articles to add to a reading list, as its
 * [SearchPresenter] drives it: the search field, the results and suggestions, and the picked
 * articles.
 */
interface SearchView {
    val defaultFilter: FilterItem
    val allTabIndex: Int
    val searchText: String
    val searchType: SearchType

    fun onTextChanged(text: String)
    fun setSearchText(currentText: String)
    fun submitSearch(currentText: String, searchTyped: Boolean)
    fun clearSearch()
    fun isSearchEnabled(): Boolean
    fun isSearchFocused(): Boolean
    fun hideKeyboard()
    fun setFilterVisible(filterVisible: Boolean)

    fun setSearchLoading(loading: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun setListVisible(listVisible: Boolean)
    fun setEmptyState(emptyState: Boolean)
    fun setNoResultVisible(noResultVisible: Boolean)
    fun setRetryVisible(visible: Boolean)
    fun hideError()
    fun showError(message: String)
    fun showSearchError()
    fun showErrorToast()

    fun clearSearchResults()
    fun updateItems(itemData: List<ListItem>)
    fun updateSuggestions(itemViewModels: List<ListItem>)
    fun onResultsEmpty()
    fun canLoadMore(): Boolean
    fun isMoreLoading(): Boolean
    fun setMoreLoading(moreLoading: Boolean)
    fun onRefreshChanged(refreshing: Boolean)
    fun onDataRefreshed()

    /** Picks the article [obriZa]; false when it was picked already or no more may be picked. */
    fun addObriZa(obriZa: String): Boolean
    fun onArticleClick(articleItemViewModel: ListItem)
    fun onFanficClick(itemViewModel: TagItem, fanficValue: PageType.FANFIC?)
    fun onPageTypeSelected(pageType: PageType)
    fun onTabChanged()
    fun close()
}
