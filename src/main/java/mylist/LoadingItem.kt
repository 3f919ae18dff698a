/*
 * Placeholder row that shows item_loading_card. Any two LoadingItems count as the same item with
 * the same content.
 */
package mylist

import com.dorvoza.readawrite.R
import app.list.ListItem

class LoadingItem : ListItem {
    override fun isSameItem(other: ListItem): Boolean = other is LoadingItem

    override fun isContentSame(other: ListItem): Boolean = other is LoadingItem

    override fun getLayoutResource(): Int {
        return R.layout.item_loading_card
    }
}
