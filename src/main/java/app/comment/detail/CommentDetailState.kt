package app.comment.detail

import androidx.databinding.ObservableBoolean
import app.list.ListItem

/**
 * The comment detail screen's state: the thread's rows as last loaded, and whether the whole
 * thread is shown ([showFullItem]), which the layout binds.
 */
class CommentDetailState {

    val showFullItem = ObservableBoolean(false)

    private var items: List<ListItem> = emptyList()

    fun submitItems(items: List<ListItem>) {
        this.items = items.toList()
    }

    fun getItems(): List<ListItem> = items

    /** The row's place in the thread, -1 when it is not there. */
    fun indexOf(item: ListItem): Int = items.indexOf(item)
}
