package commentlist

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * A spinner row shown while the next comments load.
 */
class CommentLoadingItem : ListItem {

    override fun getLayoutResource(): Int = R.layout.item_detail_loading

    override fun isSameType(item: ListItem): Boolean = item is CommentLoadingItem
}
