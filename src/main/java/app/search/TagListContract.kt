package app.search

import ui.store.search2.TagItem

/**
 * The tag list presenter: popular tags, tags found for a typed text, a retry, and a tag clicked.
 */
interface TagListContract {
    fun onTagClick(item: TagItem)

    fun loadPopularTags()

    fun onRetry()

    fun searchTags(query: String)
}
