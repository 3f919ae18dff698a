package app.tag

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * Told when a tag joins or leaves the chosen ones: one added, one removed by name, or the last one
 * removed (the delete key in an empty field).
 */
interface TagSearchCallback {
    fun onTagAdded(tagData: TagData)

    fun onTagRemoved(tagName: String)

    fun removeLastTag()
}
