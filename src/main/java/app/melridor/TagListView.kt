/*
 * View contract for a tag list screen. It shows selected, suggested and popular tags plus empty,
 * error and loading states, and it answers for an optional tag limit and whether tag search is
 * enabled.
 */
package app.melridor

import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

interface TagListView {
    fun showEmptyState()
    fun showSelectedTags(tags: List<ListItem>)
    fun getTagLimit(): Int?
    fun clearTags()
    fun updateTags(tags: List<ListItem>, ignoreIndexAtFirst: Boolean)
    fun showSuggestedTags(suggestedTag: List<TagData>)
    fun isTagSearchEnabled(): Boolean
    fun showPopularTags(popularTags: List<TagData>)
    fun showError(errorMessage: String)
    fun showTagError()
    fun setLoading(isLoading: Boolean)
}
