package app.search

import app.list.ListItem
import ui.store.search2.TagItem

/**
 * The view of a tag list: its rows, the tag to open, and the loading, empty and error states.
 */
interface TagListView {
    fun showTagItem(item: TagItem)

    fun showTagItems(items: List<ListItem>)

    fun showLoading()

    fun setLoading(isLoading: Boolean)

    fun showEmpty(isEmpty: Boolean)

    fun showError(message: String)

    /** Empties the search field. */
    fun clearSearch()

    /** The text in the search field. */
    fun currentSearchText(): String
}
