package ui.comment.author

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.article.ItemClickAction
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType

/**
 * The "write a comment" row at the top of a comment list, and the settings the write box opens
 * with: what may be posted (comments, stickers, images, replies, anonymous comments), whether the
 * rating is hidden, the stickers offered, and the dialog type the box opens as.
 */
class ArticleLikeItem(
    isLoggedIn: Boolean,
    allowComment: Boolean,
    allowSticker: Boolean,
    allowImage: Boolean,
    allowReply: Boolean,
    val commentPageSource: ItemClickAction
) : ListItem {

    val isLoggedIn = ObservableBoolean(isLoggedIn)
    val allowComment = ObservableBoolean(allowComment)
    val allowStickerComment = ObservableBoolean(allowSticker)
    val allowImageComment = ObservableBoolean(allowImage)
    val allowReply = ObservableBoolean(allowReply)
    val allowAnonymousComment = ObservableBoolean(false)
    val hideRating = ObservableBoolean(false)
    val stickers = ObservableField<List<Sticker>>(emptyList())
    val ratingInfo = ObservableField<RatingInfo>()

    /** How the write box opens from this row; null until the page's data has loaded. */
    var commentDialogType: CommentDialogType? = null
        private set

    private val commentList = MutableLiveData<List<ListItem>>()

    /** The rows of the list this item heads, for finding a comment to show. */
    val commentListLive: LiveData<List<ListItem>>
        get() = commentList

    fun setRatingInfo(info: RatingInfo) = ratingInfo.set(info)

    fun setCommentType(type: CommentDialogType) {
        commentDialogType = type
    }

    fun setCommentList(items: List<ListItem>) {
        commentList.value = items
    }

    override fun getLayoutResource(): Int = R.layout.recyclerview_item_add_comment_2

    /** A list has one such row. */
    override fun isSameItem(item: ListItem): Boolean = item is ArticleLikeItem

    override fun isSameContent(item: ListItem): Boolean = item === this
}
