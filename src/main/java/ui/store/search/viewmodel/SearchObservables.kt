package ui.store.search.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * What the store search dialog shows: the search text and the state of its list.
 */
class SearchObservables {
    val text = ObservableField("")
    val searchLoading = ObservableBoolean(false)
    val progressVisible = ObservableBoolean(false)
    val listVisible = ObservableBoolean(false)
    val emptyState = ObservableBoolean(false)
    val noResultVisible = ObservableBoolean(false)
    val errorState = ObservableBoolean(false)
    val moreLoading = ObservableBoolean(false)
    val retryVisible = ObservableBoolean(false)
    val filterVisible = ObservableBoolean(false)
}
