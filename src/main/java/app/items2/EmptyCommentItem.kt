/*
 * Row shown when there are no comments. It exposes an observable text colour and icon plus fixed
 * empty-state strings, and compact picks the smaller layout.
 */
package app.items2

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.event.ResourceUtils
import app.ui.EmptyState
import common.ResourceHelper
import app.list.ListItem
import app.selection.CommentActionListener
import com.dorvoza.readawrite.R

class EmptyCommentItem(private val compact: Boolean = false) : CommentActionListener {

    /**
     * isSelected reports this flag, which setSelected leaves at false.
     */
    private var selected: Boolean = false

    val textColor = ObservableInt(ResourceUtils.getColor(R.color.lilacPale))

    val icon = ObservableField<Drawable>(ResourceHelper.getThemeDrawable(R.attr.ic_bookmark_24))

    val emptyState = EmptyState(ResourceUtils.getString(R.string.notification_empty))

    val emptyText = ResourceUtils.getString(R.string.no_comment_text)

    override fun isSelected(): Boolean {
        return selected
    }

    override fun setSelected(selected: Boolean) {

    }

    /**
     * Every instance matches every other in identity and content.
     */
    override fun isSameItem(item: ListItem): Boolean = item is EmptyCommentItem

    override fun isContentSame(item: ListItem): Boolean  = item is EmptyCommentItem

    /**
     * Bookmarked gives lilacPale text and the white bookmark icon; otherwise the row gets the
     * theme's dark title colour and the themed bookmark icon it starts with.
     */
    fun updateAppearance(isBookmarked: Boolean) {
        if (isBookmarked) {
            textColor.set(ResourceUtils.getColor(R.color.lilacPale))
            icon.set( ResourceUtils.getDrawable(R.drawable.ic_bookmarks_white))
        } else {
            textColor.set(ResourceHelper.getThemeColor(R.attr.commentTitleColorDark))
            icon.set( ResourceHelper.getThemeDrawable(R.attr.ic_bookmark_24))
        }
    }

    override fun getLayoutRes(): Int = if (compact) {
        R.layout.item_empty_comment
    } else {
        R.layout.item_comment_empty
    }
}
