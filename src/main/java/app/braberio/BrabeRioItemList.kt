/*
 * Groups list items under one fixed layout. It counts any ItemListWrapper as the same type, but
 * not another BrabeRioItemList.
 */
package app.braberio

import app.list.ListItem
import app.list.ListItemGroup
import com.dorvoza.readawrite.R

class BrabeRioItemList(override var items: List<ListItem>) : ListItemGroup {
    override fun isSameType(item: ListItem): Boolean = item is ItemListWrapper
    override val layoutId: Int
        get() = R.layout.item_chat_novel_list_layout
}
