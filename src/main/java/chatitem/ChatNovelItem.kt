package chatitem

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * A chat novel in the detail list, opening its cast of characters. info names the novel.
 */
class ChatNovelItem(val info: Info) : ListItem {

    /** The chat novel's guid and title. */
    data class Info(val guid: String, val title: String?)

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun isSameType(item: ListItem): Boolean = item is ChatNovelItem && item.info.guid == info.guid
}
