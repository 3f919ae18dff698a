/*
 * Toggle row that holds its selected and enabled flags as observables and reports their changes to
 * a listener. A selectedState change calls onSelectedChanged unless isSelected was set first. An
 * enabledState change calls onSelectedCallback through ToggleItemCallback.
 */
package app.braberio

import app.list.ListItem
import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.R

open class ToggleItemViewModel(
    enabled: Boolean,
    selected: Boolean,
    listener: ToggleItemListener,
) : ListItem {
    /**
     * Any two toggle rows count as the same item and the same content.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is ToggleItemViewModel
    }

    override fun isSameContent(item: ListItem): Boolean {
        return true
    }

    class ToggleItemCallback(private val listener: ToggleItemListener, private val item: ToggleItemViewModel) :
        OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val observableField = sender as ObservableBoolean
            listener.onSelectedCallback(item)
        }
    }

    override val layoutId: Int
        get() = R.layout.toggle_item_view

    val selectedState = ObservableBoolean(selected)
    val enabledState = ObservableBoolean(enabled)
    /**
     * Setting this to true before changing selectedState skips the next onSelectedChanged call;
     * the callback then resets it to false.
     */
    var isSelected = false

    /** The row as its dialogs read it. */
    val item: ToggleItemViewModel get() = this

    /** Whether the change asked about sets the row's mark (true) or clears it (false). */
    open val isDelete: Boolean get() = selectedState.get()

    init {
        selectedState.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val observableField = sender as ObservableBoolean
                // Setting an unchanged value fires nothing, so this flag stays set until a real
                // change.
                if (!isSelected) {
                    listener.onSelectedChanged(this@ToggleItemViewModel)
                } else {
                    isSelected = false
                }
            }
        })

        enabledState.addOnPropertyChangedCallback(ToggleItemCallback(listener, this))
    }
}
