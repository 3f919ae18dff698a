package recycler

import app.list.ListItem

/**
 * Supplies the rows of a list and says which of them may be selected.
 */
interface ItemsProvider {
    fun getItems(): List<ListItem>
    fun isSelectable(item: ListItem): Boolean
}
