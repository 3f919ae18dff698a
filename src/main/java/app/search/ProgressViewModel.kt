/*
 * Holds loading, empty and error flags plus a CommentStateViewModel for a status view to bind to.
 * Each setter writes only one observable value, so any call order works and bound views follow
 * each change.
 */
package app.search

import adapter.CommentStateViewModel
import feed.ItemType
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class ProgressViewModel : ViewModel() {
    val loading = ObservableBoolean(false)
    val empty = ObservableBoolean(false)
    val error = ObservableBoolean(false)
    val itemState = CommentStateViewModel(false, null, ItemType.NORMAL_ITEM)

    fun setLoading(value: Boolean) {
        loading.set(value)
    }

    fun setEmpty(value: Boolean) {
        empty.set(value)
    }

    fun setError(value: Boolean) {
        error.set(value)
    }

    fun setItemSelected(value: Boolean) {
        itemState.selected.set(value)
    }

    fun setMessage(message: String) {
        itemState.message.set(message)
    }
}
