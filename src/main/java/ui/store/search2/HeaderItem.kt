/*
 * A list row that shows one header text.
 */
package ui.store.search2

import app.list.ListItem

class HeaderItem(
    val headerText: String
) : ListItem {
    override val layoutId: Int
        get() = 2131559410 // layout resource id

    /**
     * Any two headers count as the same row, so a text change is handled as a content update of
     * that row rather than as a new row.
     */
    override fun isSameItem(item: ListItem): Boolean = item is HeaderItem

    override fun isSameContent(item: ListItem): Boolean = item is HeaderItem && item.headerText == headerText
}
