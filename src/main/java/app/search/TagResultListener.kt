/*
 * Receives fetched tags and changes to the spoiler filter.
 */
package app.search

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

interface TagResultListener {
    fun onFilterUpdate(isSpoiler: Boolean)

    fun onTagsReceived(tags: List<TagData>)
}
