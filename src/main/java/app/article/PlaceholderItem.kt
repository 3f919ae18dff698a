/*
 * An empty placeholder row; every instance matches every other as both the same item and the same
 * content.
 */
package app.article

import com.dorvoza.readawrite.R
import app.list.ListItem

class PlaceholderItem : ListItem {
    override val layoutId: Int
        get() = R.layout.item_placeholder

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is PlaceholderItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is PlaceholderItem
    }
}
