package adapter

import app.list.ListItem

/**
 * Shows [items] in this adapter, redrawing only the rows that changed.
 */
fun AdapterUtils.updateList(items: List<ListItem>) {
    setItems(items, useDiff = true)
}
