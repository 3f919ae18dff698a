/*
 * A divider row: any two dividers are the same item, and their contents always compare equal.
 */
package app.article

import com.dorvoza.readawrite.R
import app.list.ListItem

class DividerItem2 : ListItem {
    override val layoutId: Int
        get() = R.layout.item_divider

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is DividerItem2
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return true
    }
}
