package ui.comment.author

import app.article.CommentViewModel
import app.list.ListItem
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel

/**
 * The publisher page's comment tab as its list controller and comment presenter see it: the rows,
 * the two spinners, scrolling to a comment, and the sheets and dialogs a row opens.
 */
interface AuthorCommentsView {

    fun setComments(commentsList: List<ListItem>)

    fun setLoading(loading: Boolean)

    fun setRefreshing(refreshing: Boolean)

    fun hideProgress()

    /** Scrolls to the row of [item] once the list holds it. */
    fun scrollToItem(item: CommentViewModel)

    /** Scrolls row [index] to [offset] px below the top after [delay] ms. */
    fun scrollToCommentDelayed(index: Int, offset: Int = 0, delay: Long = 300L)

    /** Opens the picked-comments sheet of the page. */
    fun openCommentPage(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    )

    fun openWriteDialog(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?)

    fun stickerSelected(selectedSticker: Sticker)

    fun refreshArticle(obriZa: String)

    fun dismissDialogs()

    /** A reply was sent (or failed); [newCommentGuid] is the new reply's id. */
    fun onReplySent(isSuccess: Boolean, obriZa: String, newCommentGuid: String?)
}
