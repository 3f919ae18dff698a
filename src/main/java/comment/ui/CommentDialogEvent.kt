/*
 * UI events a comment dialog reacts to: dismissing, showing a write-comment dialog or a message,
 * updating the comment count with its HTML, and closing.
 */
package comment.ui

import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType

sealed class CommentDialogEvent {
    object DismissEvent : CommentDialogEvent()
    class ShowDialogEvent(val commentDialogType: CommentDialogType) : CommentDialogEvent()
    class ShowMessageEvent(val message: String) : CommentDialogEvent()
    class UpdateCommentCountEvent(val commentCount: Int, val updateCommentCountHtml: String) : CommentDialogEvent()
    object CloseEvent : CommentDialogEvent()
}
