package followview

import app.author.AuthorItem
import app.list.ListItem
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity

/**
 * The followed authors and publishers screen, as its presenter drives it. The presenter's calls
 * that name a screen action differently are answered by the members the screen implements.
 */
interface AuthorInfoView {
    fun setLoading(isLoading: Boolean)

    /** The rows of the pager: the author section, then the publisher section. */
    fun setItemViewPager(itemViewPager: List<ListItem>)

    fun setProgressVisible(isVisible: Boolean)

    fun closeDialog()

    /** Asks the user to confirm no longer following [viewModel]. */
    fun showUnfollowConfirm(viewModel: AuthorItem)

    fun openPublisherPage(data: PublisherPageActivity.InitialData)

    /** The load failed: the spinner stops; the sections show their empty state. */
    fun setError(hasError: Boolean) {
        if (hasError) setProgressVisible(false)
    }

    /** The author section, then the publisher section. */
    fun setSections(sections: List<ListItem>) = setItemViewPager(sections)

    fun hideLoading() = setProgressVisible(false)

    /** A writer's row opens the publisher page the writer owns, if any. */
    fun navigateToAuthor(item: AuthorItem) {
        item.initialData?.let { openPublisherPage(it) }
    }

    fun navigateToPublisher(data: PublisherPageActivity.InitialData) = openPublisherPage(data)
}
