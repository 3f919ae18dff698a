package ui.store.search2

import androidx.lifecycle.MutableLiveData
import adapter.AdapterUtils
import app.list.ItemViewModelBase
import app.list.ListItem

class SearchResultsViewModel(owner: Any?) : AdapterUtils(owner) {
    val articleItems = MutableLiveData<List<ItemViewModelBase>>()

    private fun publishArticleItems() {
        articleItems.setValue(currentItems().filterIsInstance<ItemViewModelBase>())
    }

    /**
     * Items are stored first, since publishing filters currentItems() to ItemViewModelBase
     * entries.
     */
    override fun submitItems(items: List<ListItem>) {
        setItems(items)
        publishArticleItems()
    }
}
