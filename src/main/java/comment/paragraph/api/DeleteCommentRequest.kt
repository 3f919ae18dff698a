package comment.paragraph.api

/**
 * Which comment to delete: the story, the comment, and the paragraph for a paragraph comment.
 */
data class DeleteCommentRequest(
    val articleId: String,
    val commentId: String,
    val paragraphIndex: Int?
)
