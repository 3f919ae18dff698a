package comment.ui

import java.util.Date

/**
 * A comment on a paragraph, as the paragraph comment list shows it.
 */
data class CommentItem(
    val commentId: String,
    val userId: String,
    val displayName: String,
    val imageUrl: String,
    val message: String,
    val likeCount: Int,
    val replyCount: Int,
    val createDate: Date?
)
