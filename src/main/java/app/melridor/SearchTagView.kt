package app.melridor

import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * The novel editor's tag dialog as its presenter sees it.
 */
interface SearchTagView {
    /** The chosen tags, as chips before the search field. */
    fun showSelectedTags(items: List<ListItem>)

    /** Tags suggested next to the chosen ones. */
    fun showSuggestedTags(tags: List<TagData>)

    /** Tags found for the text typed. */
    fun showPopularTags(tags: List<TagData>)

    /** The chosen tags handed back to the form; changed is whether the writer changed them. */
    fun updateTags(tags: List<ListItem>, changed: Boolean)

    /** Fan tags (fan fiction's tag style) rather than the work's own tags. */
    fun isTagSearchEnabled(): Boolean

    /** The category whose works the suggestions come from; -1 for none. */
    fun getTagLimit(): Int

    fun setLoading(loading: Boolean)

    /** Empties the search field. */
    fun clearTags()

    /** No more tags may be added. */
    fun showTagError()

    /** The tag is chosen already. */
    fun showError(tagName: String)

    /** More tags are chosen than allowed. */
    fun showEmptyState()
}
