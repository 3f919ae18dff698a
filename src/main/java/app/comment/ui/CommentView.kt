/*
 * Lists the UI operations a comment presenter can request: sheets, menus, dialogs, toasts and
 * messages, opening URLs, zoom, chapters and report screens, and logging a like event.
 * CommentViewImpl carries them out against an attached Context and FragmentManager, and
 * CommentNavigationView extends the list with article navigation.
 */
package app.comment.ui

import android.view.View
import app.article.CommentViewModel
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType

interface CommentView {
    fun showPickCommentSheet(
        commentPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    )

    fun showCommentMenu(
        view: View,
        viewModel: CommentViewModel,
        userId: String
    )

    fun openUrl(url: String)
    fun showAlertDialog(
        title: String,
        description: String,
        button: String
    )

    fun openZoomView(initialData: ZoomActivityInitialData)

    fun showReportParagraph(reportPageType: ReportPageType.CommentParagraph)

    fun showToast(message: String)

    fun openCommentCount(authorId: Int)

    fun logLikeComment()

    fun showMessage(message: String)

    fun showInfoMessage(message: String)

    /**
     * In CommentViewImpl, isTrial selects the trial reader mode, and isComment is passed to the
     * reader as given.
     */
    fun openChapter(
        obriZa: String,
        chapterGuid: String,
        isTrial: Boolean,
        isComment: Boolean
    )

    fun showReportComment(reportPageType: ReportPageType.Comment)
}
