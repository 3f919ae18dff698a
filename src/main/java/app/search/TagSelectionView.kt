/*
 * State and callbacks of a screen that picks tags: selected and search tag ids, the picked tags by
 * name, and hooks for showing, hiding, clearing and filling tag suggestions.
 */
package app.search

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import java.util.LinkedHashMap

interface TagSelectionView : TagResultListener {
    val selectedIds: List<Int>
    val searchIds: List<Int>
    /**
     * Keyed by tag name; the LinkedHashMap keeps tags in the order they were put in.
     */
    val tagMap: LinkedHashMap<String, TagData>

    fun clearTagState()

    fun hasTag(tagName: String): Boolean

    fun hideTagSelection()

    fun onTagCleared()

    fun onTagClicked()

    fun onTagRemoved(tag: TagData?)

    fun onTagsLoaded()

    fun setQuery(query: String?)

    fun setSelectedFlag(isSpoiler: Boolean)

    fun setTags(tags: List<TagData>)

    fun showSelectedTags()

    fun showTagSelection()
}
