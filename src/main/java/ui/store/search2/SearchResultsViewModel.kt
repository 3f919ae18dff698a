/*
 * A search results adapter model that, after each list change, republishes only the article rows
 * (those that are ItemViewModelBase) through articleItems.
 */
package ui.store.search2

import androidx.lifecycle.MutableLiveData
import adapter.AdapterUtils
import app.list.ItemViewModelBase
import app.list.ListItem
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback

class SearchResultsViewModel(presenter: Any?) : AdapterUtils(presenter) {
    val articleItems = MutableLiveData<List<ListItem>>()

    private fun publishArticleItems() {
        // Filters the whole current list, so headers and other row types never reach articleItems
        // observers; setValue must be called on the main thread.
        articleItems.setValue(currentItems().filter { it is ItemViewModelBase })
    }

    override fun submitItems(items: List<ListItem>) {
        setItems(items)
        publishArticleItems()
    }

    /** A new search: the list holds only these header rows, and no article. */
    fun setHeaders(headers: List<IBaseAdapterItemWithDiffCallback>, useDiff: Boolean) {
        // Inputs that are not ListItem are dropped before the list is set.
        setItems(headers.filterIsInstance<ListItem>(), useDiff)
        publishArticleItems()
    }
}
