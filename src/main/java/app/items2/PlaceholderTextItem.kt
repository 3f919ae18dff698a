/*
 * Fixed-text list row using item_placeholder_text; every instance matches every other in identity
 * and content.
 */
package app.items2

import app.list.ListItem
import com.dorvoza.readawrite.R

class PlaceholderTextItem: ListItem {
    val text = "ปิดเนื้อหา"

    override fun isSameItem(item: ListItem): Boolean = item is PlaceholderTextItem

    override fun isContentSame(item: ListItem): Boolean = item is PlaceholderTextItem

    override fun getLayoutRes(): Int =  R.layout.item_placeholder_text
}
