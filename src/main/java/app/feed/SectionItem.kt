/*
 * A list row for one section. It pairs a data source with a grid of spanCount columns, each cell
 * one span wide, and exposes observable flags for loading, error, content and load-more that its
 * layout binds to. setItems trims the items and moves the row from loading to content, while
 * showError swaps the content for the error message. createLayoutManager keeps the RecyclerView so
 * scrollToPosition can use it, and release drops both the view and the data source.
 */
package app.feed

import feed.ItemType
import adapter.CommentStateViewModel
import app.list.ListItem
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Releasable
import viewmodels.ViewModelHolder
import app.ext.safeSubList
import app.util.ifTrue
import util.orDefault

class SectionItem(
    dataSource: ViewModelHolder?,
    val type: ItemType.Section,
    private val spanCount: Int,
    showLoading: Boolean = false,
    canLoadMore: Boolean = true,
) : ListItem, Releasable {
    var dataSource: ViewModelHolder? = dataSource
        private set
    val options = SectionOptions(type.sectionKey(), type, showLoading, canLoadMore = canLoadMore)
    /**
     * Both loading and content start visible; setItems settles them to content only.
     */
    val loadingVisible = ObservableBoolean(true)
    val errorVisible = ObservableBoolean(false)
    val contentVisible = ObservableBoolean(true)
    val errorState = CommentStateViewModel(true)
    val loadMoreVisible = ObservableBoolean(canLoadMore)

    override val layoutId: Int
        get() = 2131559341

    private fun resetStates() {
        loadingVisible.set(true)
        contentVisible.set(false)
        errorVisible.set(false)
    }

    /**
     * At most 8 items on a tablet, otherwise at most 6.
     */
    fun setItems(items: List<ListItem>, isTablet: Boolean) {
        // For example, 10 items on a phone are cut to the first 6, and on a tablet to the first 8;
        // fewer items pass through whole.
        resetStates()
        dataSource?.setItems(
            items.safeSubList(
                0,
                isTablet.ifTrue(8).orDefault(6),
            ),
        )
        loadingVisible.set(false)
        contentVisible.set(true)
    }

    fun showContent() {
        contentVisible.set(true)
        errorVisible.set(false)
    }

    /**
     * The message goes into errorState's text, and the error replaces the content.
     */
    fun showError(message: String?) {
        errorState.text.set(message)
        contentVisible.set(false)
        errorVisible.set(true)
    }

    /**
     * Empties the data source and turns the error off, leaving the content area shown.
     */
    fun clearItems() {
        dataSource?.setItems(emptyList())
        showContent()
    }

    override fun isSameItem(item: ListItem): Boolean {
        // Two rows are the same row when they are both SectionItem and share a section id, even as
        // different instances.
        return item is SectionItem && item.type.sectionId() == type.sectionId()
    }

    override fun isSameContent(item: ListItem): Boolean {
        // SectionItem does not override equals, so only the same instance counts as same content.
        return item == this
    }

    fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager {
        // scrollToPosition has no effect until this has stored the RecyclerView.
        this.recyclerView = recyclerView
        return GridLayoutManager(recyclerView.context, spanCount)
            .apply { spanSizeLookup = SingleSpanLookup() }
    }

    fun scrollToPosition(position: Int) {
        try {
            // Any exception from the scroll is caught and ignored.
            recyclerView?.scrollToPosition(position)
        } catch (e: Exception) {
        }
    }

    private var recyclerView: RecyclerView? = null

    /**
     * Drops both references so this item no longer holds the view or the data source.
     */
    override fun release() {
        recyclerView = null
        dataSource = null
    }

    companion object

}
