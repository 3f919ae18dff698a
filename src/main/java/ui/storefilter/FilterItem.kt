/*
 * Exposes nullable count, title, selection and icon holders for a filter row bound to
 * item_filter_item; the class itself never assigns them, so each starts as null.
 */
package ui.storefilter

import app.list.ListItem
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorvoza.readawrite.R

class FilterItem : ListItem {
    private var count: ObservableInt? = null
    private var title: String? = null
    private var selected: ObservableBoolean? = null
    private var icon: ObservableField<Drawable>? = null

    /**
     * Any two FilterItems count as the same item, and isContentSame likewise treats them as equal,
     * whatever their fields hold.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is FilterItem
    }

    fun getIcon(): ObservableField<Drawable>? {
        return icon
    }

    fun getTitle(): String? {
        return title
    }

    fun getCount(): ObservableInt? {
        return count
    }

    fun getSelected(): ObservableBoolean? {
        return selected
    }

    override fun isContentSame(item: ListItem): Boolean {
        return item is FilterItem
    }

    override val layoutId: Int get() {
        return R.layout.item_filter_item
    }
}
