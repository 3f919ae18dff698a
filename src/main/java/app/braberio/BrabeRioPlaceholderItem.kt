/*
 * A stateless list row with a fixed layout. Any two placeholders match in both the type check and
 * the content check, so they are interchangeable.
 */
package app.braberio

import app.list.ListItem
import com.dorvoza.readawrite.R

class BrabeRioPlaceholderItem : ListItem {
    override fun isSameType(item: ListItem): Boolean = item is BrabeRioPlaceholderItem
    override fun isSameContent(item: ListItem): Boolean = item is BrabeRioPlaceholderItem

    override val layoutId: Int
        get() = R.layout.item_chat_novel_placeholder_layout
}
