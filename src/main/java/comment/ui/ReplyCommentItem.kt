package comment.ui

import java.util.Date

/**
 * A reply to a paragraph comment, as the reply list shows it.
 */
data class ReplyCommentItem(
    val replyId: String,
    val commentId: String,
    val userId: String,
    val displayName: String,
    val imageUrl: String,
    val message: String,
    val likeCount: Int,
    val createDate: Date?
)
