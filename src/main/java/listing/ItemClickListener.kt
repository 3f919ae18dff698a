package listing

import ui.store.search2.TagItem

/**
 * Told when a tag row of a list is clicked.
 */
interface ItemClickListener {
    fun onTagClick(item: TagItem)
}
