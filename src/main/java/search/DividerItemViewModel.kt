package search

import app.list.ListItem
import articleitem.ArticleItemViewModel
import com.dorvoza.readawrite.R

/**
 * The line between the header of a tag search result and its articles.
 */
class DividerItemViewModel : ArticleItemViewModel {
    override fun getLayoutRes(): Int = R.layout.item_search_divider

    override fun isSameItem(item: ListItem): Boolean = item is DividerItemViewModel

    override fun isContentSame(item: ListItem): Boolean = item is DividerItemViewModel
}
