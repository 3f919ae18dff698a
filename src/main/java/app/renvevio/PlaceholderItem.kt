/*
 * Marks a placeholder row that the list treats as one fixed item with unchanging content, shown
 * with its own layout.
 */
package app.renvevio

import app.list.ListItem
import com.dorvoza.readawrite.R

class PlaceholderItem : ListItem {
    override fun isSameItem(item: ListItem): Boolean {
        return item is PlaceholderItem
    }

    override fun hasSameContent(item: ListItem): Boolean {
        return true
    }

    override val layoutId: Int
        get() = R.layout.places_holder

}
