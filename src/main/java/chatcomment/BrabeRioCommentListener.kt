/*
 * Declares the callbacks the reader uses for comments: picking and writing them, alerts, scrolling
 * to one, refreshing, reporting a comment or a comment paragraph, and hearing when a write ends.
 */
package chatcomment

import app.article.CommentViewModel
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel

/** Comments of the reader: opening, writing, scrolling to and reporting them. */
interface BrabeRioCommentListener {
    fun openPickCommentSheet(commemtPageType: CommentPageType, obriZa: String, pickCommentItems: List<CommentViewModel>, pickComment: CommentViewModel)

    fun showCommentAlertDialog(title: String, description: String, button: String)

    fun showWriteCommentDialog(commentDialogType: CommentDialogType, imageOrStickerType: WriteCommentBoxViewModel.ImageOrStickerType?)

    fun scrollToComment(item: CommentViewModel)

    fun clearSeeAllCommentDialog()

    fun refreshComments()

    /**
     * isCanceled tells an abandoned write from a finished one; message may be null.
     */
    fun onCommentUpdated(isCanceled: Boolean, obriZa: String, message: String?)

    fun reportCommentParagraph(reportPageType: ReportPageType.CommentParagraph)

    fun onReportComment(reportPageType: ReportPageType.Comment)
}
