package app.items2

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.article.ItemClickAction
import app.comment.ui.SortPresenter
import app.event.ResourceUtils
import app.event.SortOption
import app.list.ListItem
import com.dorvoza.readawrite.R
import kotlin.math.roundToInt

/**
 * The header above a comment list: the comment count (or "Reactions" when the count is hidden)
 * and the sort button. The count and sort option are shared with the list's view model, so the
 * header follows them without being rebuilt.
 */
class CommentSortHeaderItem(
    private val totalCommentCount: ObservableInt,
    private val showCount: Boolean,
    val sortType: ObservableField<SortOption>,
    pageSource: ItemClickAction,
    withMargin: Boolean
) : ListItem {

    /** The kind of page the list is on; the paragraph page shows the header without margin. */
    val pageSource = ObservableField(pageSource)

    val title = ObservableField(buildTitle())

    /** 20dp above the header when asked for, else 0. */
    val topMargin: Int = if (withMargin) ResourceUtils.convertDpToPx(20f).roundToInt() else 0

    init {
        totalCommentCount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                title.set(buildTitle())
            }
        })
    }

    fun setPageSource(source: ItemClickAction) = pageSource.set(source)

    /** The sort button: the presenter shows the sort menu under [anchor]. */
    fun onSortClicked(anchor: View, listener: SortPresenter?) {
        listener?.onSortClicked(anchor)
    }

    private fun buildTitle(): String =
        if (!showCount) {
            ResourceUtils.getString(R.string.comment_header_reactions)
        } else {
            ResourceUtils.getString(R.string.comment_header_count, totalCommentCount.get())
        }

    override fun getLayoutResource(): Int = R.layout.recyclerview_comment_header

    /** There is one header per list, so any two headers are the same item. */
    override fun isSameItem(item: ListItem): Boolean = item is CommentSortHeaderItem

    override fun isSameContent(item: ListItem): Boolean =
        item is CommentSortHeaderItem && item.title.get() == title.get() && item.pageSource.get() == pageSource.get()
}
