package settingtag.dialog

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The row the tag-setting dialog shows in place of an empty tag list.
 */
class EmptyTagItem : ListItem {
    override fun getLayoutRes(): Int = R.layout.item_setting_tag_empty

    override fun isSameItem(item: ListItem): Boolean = item is EmptyTagItem

    override fun isSameContent(item: ListItem): Boolean = item is EmptyTagItem
}
