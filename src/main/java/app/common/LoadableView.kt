package app.common

import app.list.ListItem

/**
 * A list screen that is filled as pages load.
 */
interface LoadableView {
    /** Shows [items]; [hasMore] tells whether a further page may follow. */
    fun addItemViewModels(items: List<ListItem>, hasMore: Boolean = false)

    /** Opens the screen for making a new list. */
    fun openAddList()
}
