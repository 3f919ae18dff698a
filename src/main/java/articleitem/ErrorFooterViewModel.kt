package articleitem

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The last row of an article list when its next page failed to load: the message, and whether
 * a retry is offered.
 */
class ErrorFooterViewModel(
    val canRetry: Boolean,
    val message: String
) : ArticleItemViewModel {
    override fun getLayoutRes(): Int = R.layout.item_error

    /** A list holds at most one error footer. */
    override fun isSameItem(item: ListItem): Boolean = item is ErrorFooterViewModel

    override fun isContentSame(item: ListItem): Boolean =
        item is ErrorFooterViewModel && item.canRetry == canRetry && item.message == message
}
