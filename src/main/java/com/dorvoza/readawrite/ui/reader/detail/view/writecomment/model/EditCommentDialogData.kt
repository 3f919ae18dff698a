package com.dorvoza.readawrite.ui.reader.detail.view.writecomment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The comment, or reply, that a comment box edits. */
sealed class EditCommentDialogData : Parcelable {

    abstract val commentKey: String?
    abstract val commentId: String?

    @Parcelize
    class Comment(override val commentKey: String?, override val commentId: String?) : EditCommentDialogData()

    /** A reply, with the id of the comment it answers. */
    @Parcelize
    class Reply(
        override val commentKey: String?,
        override val commentId: String?,
        val replyToId: String?
    ) : EditCommentDialogData()
}
