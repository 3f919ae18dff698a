package articleitem

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The last row of an article list while its next page loads.
 */
class LoadingFooterViewModel : ArticleItemViewModel {
    override fun getLayoutRes(): Int = R.layout.item_load_more_footer

    /** A list holds at most one loading footer. */
    override fun isSameItem(item: ListItem): Boolean = item is LoadingFooterViewModel

    override fun isContentSame(item: ListItem): Boolean = item is LoadingFooterViewModel
}
