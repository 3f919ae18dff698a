package com.dorvoza.readawrite.ui.reader.detail.view.writecomment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The comment, or reply, that a comment box edits. */
sealed class EditCommentDialogData : Parcelable {

    abstract val commentKey: String?
    abstract val commentId: String?

    /** The text being edited, as HTML; the box opens with it. */
    abstract val content: String

    @Parcelize
    class Comment(
        override val commentKey: String?,
        override val commentId: String?,
        override val content: String = ""
    ) : EditCommentDialogData()

    /** A reply, with the id of the comment it answers. */
    @Parcelize
    class Reply(
        override val commentKey: String?,
        override val commentId: String?,
        val replyToId: String?,
        override val content: String = ""
    ) : EditCommentDialogData()
}
