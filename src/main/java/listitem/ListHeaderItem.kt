package listitem

import androidx.databinding.ObservableField
import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The top row of a reading list: its name ([title]), its description ([tag]) and its owner
 * ([author]); [isCollaboration] when several people keep the list.
 */
class ListHeaderItem(
    title: String,
    tag: String,
    author: String,
    val isCollaboration: Boolean = false
) : ListItem {
    val title = ObservableField(title)
    val tag = ObservableField(tag)
    val author = ObservableField(author)

    override fun getLayoutResource(): Int = R.layout.list_detail_header_item

    override fun isSameItem(item: ListItem): Boolean = item is ListHeaderItem

    override fun isSameContent(item: ListItem): Boolean =
        item is ListHeaderItem && item.title.get() == title.get() && item.tag.get() == tag.get() &&
            item.author.get() == author.get() && item.isCollaboration == isCollaboration
}
