package ui.groupselect

import feed.ItemType

/**
 * Receives the selected item type.
 */
interface SelectionCallback {
    /**
     * Called with the item type the user chose.
     */
    fun onSelected(item: ItemType)
}
