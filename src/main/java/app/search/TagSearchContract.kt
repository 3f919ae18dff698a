/*
 * Tag search presenter contract: it exposes a Handler and a TagRepository and handles tag picks,
 * search text and the tag list, on top of tag events, search events, item clicks and the tag
 * picker.
 */
package app.search

import android.os.Handler
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import listing.ItemClickListener
import tags.TagRepository

interface TagSearchContract : TagSearchEvents, SearchResultSearchEvent, ItemClickListener, TagPickerContract {
    val handler: Handler
    val tagRepository: TagRepository

    fun onTagSelected(tag: TagData)

    fun onTagSelectedUpdate()

    fun setSearchText(text: String?)

    fun setTagList(bundleList: ArrayList<TagData>)
}
