package app.renvevio

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.list.ListItem

/**
 * State of the writer's novel list. The presenter fills it and the fragment and its binding
 * observe it.
 */
class RenveVioViewModel {
    /** The rows shown, in order. */
    val listItems = ObservableField<List<ListItem>>(emptyList())

    val layoutType = ObservableField(ItemLayoutType.LIST)

    /** True when the list loaded and holds no work; the binding shows the empty view then. */
    val isEmpty = ObservableBoolean(false)

    /**
     * True once the writer's list has loaded, so a new work can be started from it; the hub's
     * action button then opens the create dialog.
     */
    val isLoaded = ObservableBoolean(false)

    /** Set to ask the list to scroll back to the top. */
    val scrollToTop = MutableLiveData<Boolean>()
}
