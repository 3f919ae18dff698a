package listitem

import app.list.ListItem

/** A list of rows where some may be shown as selected. */
interface SelectableItemList {
    val items: List<ListItem>

    fun isItemSelected(item: ListItem): Boolean
}
