package comment.ui

/**
 * A user that can be mentioned with @ in a comment.
 */
data class UserMention(
    val userId: String,
    val displayName: String,
    val imageUrl: String?
)
