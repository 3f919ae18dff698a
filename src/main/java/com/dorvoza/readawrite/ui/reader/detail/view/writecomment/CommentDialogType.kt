package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the write-comment box is opened for: a new comment (or an edit of one) on a page, or a
 * reply to one comment. It travels to the box in its arguments.
 */
sealed class CommentDialogType : Parcelable {

    abstract val commentData: CommentDialogData

    /** The page data and the box's choices (stickers, selected row). */
    val dialogData: CommentDialogData
        get() = commentData

    /** What the box may post: the page data, read for its anonymous-comment permission. */
    val reply: CommentDialogData
        get() = commentData

    @Parcelize
    class CommentDialog(override val commentData: CommentDialogData) : CommentDialogType()

    /** A reply to the comment [commentId] of thread [commentKey]; [commentTitle] heads the box. */
    @Parcelize
    class ReplyDialog(
        override val commentData: CommentDialogData,
        val commentKey: String,
        val commentId: String,
        val commentTitle: String?
    ) : CommentDialogType()
}
