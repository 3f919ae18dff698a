package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.homebase.Presenter
import app.list.ListItem

/**
 * Holds the items of one feed row and the presenter their clicks go to. [data] is what an article
 * detail screen follows when it is opened from the row.
 */
class ViewModelHolder(val presenter: Presenter?) {

    private val itemsData = MutableLiveData<List<ListItem>>(emptyList())

    val data: LiveData<List<ListItem>>
        get() = itemsData

    fun setItems(items: List<ListItem>) {
        itemsData.value = items
    }

    fun items(): List<ListItem> = itemsData.value.orEmpty()
}
