package app.myhistory

import app.article.CommentViewModel
import app.list.ListItem

/**
 * One change to a shown comment list, applied to the regular and the pinned rows alike. A comment
 * is found by its key and number.
 */
sealed class MelriDorState {

    /** The comment is swapped for [newItemModel]; [isAdmin] picks the list it lives in. */
    data class Replace(val newItemModel: CommentViewModel, val isAdmin: Boolean) : MelriDorState()

    /** The replies under a comment are replaced by [replyList]. */
    data class InsertReplies(
        val commentKey: String,
        val replyList: List<ListItem>,
        val isAdmin: Boolean
    ) : MelriDorState()

    /** Replies to a paragraph comment, with the new reply total. */
    data class InsertSubReplies(
        val isAdmin: Boolean,
        val commentKey: String,
        val subCommentList: List<ListItem>,
        val totalMessage: Int
    ) : MelriDorState()

    /** The comment was rated (liked) or no longer is. */
    data class UpdateRating(
        val isRating: Boolean,
        val commentNumber: String,
        val commentKey: String
    ) : MelriDorState()

    /** The comment's status line changed; with [isRemovePinned], it also leaves the pinned rows. */
    data class UpdateStatus(
        val statusMessage: String,
        val commentNumber: String,
        val commentKey: String,
        val isRemovePinned: Boolean
    ) : MelriDorState()

    /** The comment's text was edited. */
    data class UpdateText(
        val newText: String,
        val commentNumber: String,
        val commentKey: String
    ) : MelriDorState()

    /** The comment was deleted. */
    data class RemoveComment(
        val commentNumber: String,
        val commentKey: String
    ) : MelriDorState()
}
