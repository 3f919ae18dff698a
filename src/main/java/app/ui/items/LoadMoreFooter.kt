package app.ui.items

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The loading row at the end of a list that loads more; fullPage fills the list while the first
 * page loads.
 */
class LoadMoreFooter(val fullPage: Boolean = false) : ListItem {

    override val layoutId: Int
        get() = if (fullPage) R.layout.item_load_more_page else R.layout.item_load_more_footer

    override fun isSameItem(item: ListItem): Boolean = item is LoadMoreFooter

    override fun isSameContent(item: ListItem): Boolean = item is LoadMoreFooter && item.fullPage == fullPage
}
