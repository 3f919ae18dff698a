package ui.store.search2

import androidx.lifecycle.H_2
import common.AdapterUtils
import listitem.ItemViewModelBase
import listitem.ListItem

class SearchResultsViewModel(owner: Any?) : AdapterUtils(owner) {
    val articleItems = H_2<List<ItemViewModelBase>>()

    private fun publishArticleItems() {
        articleItems.o(currentItems().filterIsInstance<ItemViewModelBase>())
    }

    /**
     * Items are stored first, since publishing filters currentItems() to ItemViewModelBase
     * entries.
     */
    fun submitItems(items: List<ListItem>) {
        setItems(items)
        publishArticleItems()
    }
}
