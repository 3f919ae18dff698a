/*
 * A list row holding a nested list of items in an observable field.
 */
package app.article

import androidx.databinding.ObservableField
import extensions.ObservableUtils
import com.dorvoza.readawrite.R
import app.list.ListItem

class NestedItemList : ListItem {
    val items = ObservableField<List<ListItem>>()
    override val layoutId: Int
        get() = R.layout.item_nested_list

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is NestedItemList
    }

    fun isItemsEmpty(): Boolean {
        val list = ObservableUtils.valueOf(items)
        // An unset field counts as empty.
        return list?.isEmpty() ?: true
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        // Only sizes are compared, so a new list of the same length counts as unchanged; two unset
        // lists also match.
        return item is NestedItemList && ObservableUtils.valueOf(item.items)?.size == ObservableUtils.valueOf(items)?.size
    }

    fun setItems(articleItems: List<ListItem>) {
        items.set(articleItems)
    }
}
