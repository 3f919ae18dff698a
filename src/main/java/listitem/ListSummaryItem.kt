package listitem

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The row under a reading list's header: how many articles it holds and whether it is public.
 */
class ListSummaryItem(val articleCount: Int, val isPublic: Boolean) : ListItem {

    override fun getLayoutResource(): Int = R.layout.list_detail_summary_item

    override fun isSameItem(item: ListItem): Boolean = item is ListSummaryItem

    override fun isSameContent(item: ListItem): Boolean =
        item is ListSummaryItem && item.articleCount == articleCount && item.isPublic == isPublic
}
