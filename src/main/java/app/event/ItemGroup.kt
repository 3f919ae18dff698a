/*
 * Describes a list row that holds a nested list of items in an observable field, shown with the
 * item-group layout. The list differ matches groups by equality and treats their content as
 * unchanged while the number of nested items stays the same.
 */
package app.event

import app.list.ListItem
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R
import extensions.ObservableUtils

open class ItemGroup : ListItem {

    val itemsLiveData: ObservableField<List<ListItem>> = ObservableField()

    override fun getLayoutRes(): Int = R.layout.adapter_item_group

    override fun isSameItem(item: ListItem): Boolean {
        // Equality here is reference equality unless a subclass overrides equals.
        return item is ItemGroup && item == this
    }

    override fun isContentSame(item: ListItem): Boolean {
        if (item is ItemGroup) {
            // Compares only the sizes: equally long lists, or two unset lists, count as the same
            // content.
            if (ObservableUtils.getValue(itemsLiveData)?.size ==
                ObservableUtils.getValue(item.itemsLiveData)?.size
            ) {
                return true
            }
        }
        return false
    }

    open fun setItems(items: List<ListItem>) {
        ObservableUtils.setValue(itemsLiveData, items)
    }

    /**
     * The same field as itemsLiveData, under another name.
     */
    val items: ObservableField<List<ListItem>>
        get() {
            return itemsLiveData
        }
}
