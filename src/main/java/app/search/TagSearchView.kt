package app.search

import app.list.ListItem
import base.BaseView
import com.dorvoza.readawrite.ui.store.searchnew.FilterSearchData

/**
 * The tag search screen: tag selection, loading, empty and error states.
 */
interface TagSearchView : TagSelectionView, BaseView, SearchActionContract {
    fun setTagItems(items: List<ListItem>)

    fun showLoading()

    fun showEmpty(isEmpty: Boolean)

    fun getFilterSearchData(): FilterSearchData

    fun refresh()

    fun setLoading(loading: Boolean)

    fun getSearchViewModel(): SearchViewModel2

    /**
     * Returns null when there is no category state to report.
     */
    fun getCategoryState(): SearchEntryState?

    fun clearSearch()

    fun showError(errorMessage: String)
}
