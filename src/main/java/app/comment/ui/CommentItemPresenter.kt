/*
 * Declares what a comment row can ask its presenter to do: paging, opening the row menu, picking,
 * liking, hiding, blocking, deleting, editing, reporting, replying, expanding or collapsing
 * replies, two target clicks, and building the Spanned text for a CommentTextView.
 * CommentItemPresenterImpl forwards every member to a CommentItemPresenterBase except the two
 * target clicks. CommentViewImpl calls several of these members from its menu and dialogs.
 */
package app.comment.ui

import android.text.Spanned
import android.view.View
import app.article.CommentViewModel
import com.dorvoza.readawrite.ui.comment.CommentTextView

interface CommentItemPresenter {
    fun onPageChanged(pageNumber: Int)

    fun openCommentMenu(
        anchor: View,
        item: CommentViewModel
    )

    fun pickComment(commentViewModel: CommentViewModel)

    fun likeComment(commentViewModel: CommentViewModel)

    fun onFirstTargetClick(commentViewModel: CommentViewModel)
    fun onSecondTargetClick(commentViewModel: CommentViewModel)
    fun hideComment(commentViewModel: CommentViewModel)
    fun unpickComment(commentViewModel: CommentViewModel)
    fun blockComment(commentViewModel: CommentViewModel)
    fun deleteComment(commentViewModel: CommentViewModel)
    fun editComment(commentViewModel: CommentViewModel)
    fun reportComment(commentViewModel: CommentViewModel)
    fun expandReplies(commentViewModel: CommentViewModel)
    fun collapseReplies(commentViewModel: CommentViewModel)
    fun replyComment(commentViewModel: CommentViewModel)

    fun formatCommentText(
        item: CommentViewModel,
        commentTextView: CommentTextView
    ): Spanned
}
