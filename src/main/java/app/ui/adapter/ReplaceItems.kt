package app.ui.adapter

import adapter.AdapterUtils
import app.list.ListItem

/**
 * Replaces what [adapter] shows with [items], redrawing only the rows that changed.
 */
fun replaceItems(adapter: AdapterUtils, items: List<ListItem>) {
    adapter.setItems(items, useDiff = true)
}
