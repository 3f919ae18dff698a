/*
 * A list row that wraps one tag record.
 */
package ui.store.search2

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import app.list.ListItem

class TagDataItem(val tagData: TagData) : ListItem {
    override val layoutId: Int
        get() = 2131558663 // layout resource id

    /**
     * Any two rows count as the same row, and content matches when the tag names are equal, so
     * changes to other TagData fields do not count as content changes.
     */
    override fun isSameItem(item: ListItem): Boolean = item is TagDataItem

    override fun isSameContent(item: ListItem): Boolean = item is TagDataItem && item.tagData.getTag_name() == tagData.getTag_name()
}
