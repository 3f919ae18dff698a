package followview

import app.author.AuthorItem
import app.list.ListItem
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity

/**
 * The followed authors and publishers screen, as its presenter drives it.
 */
interface AuthorInfoView {
    fun setLoading(isLoading: Boolean)

    /** Shows or clears the load-failed state. */
    fun setError(hasError: Boolean)

    /** The author section, then the publisher section. */
    fun setSections(sections: List<ListItem>)

    fun hideLoading()

    fun navigateToAuthor(item: AuthorItem)

    fun navigateToPublisher(data: PublisherPageActivity.InitialData)
}
