package comments

/**
 * A new text for a paragraph comment ([Comment]) or for one of its replies ([Reply], numbered
 * [Reply.replyNo] in its thread); [commentKey] names the thread and [commentHtml] is the new text.
 */
sealed class EditCommentRequest {
    abstract val pageId: String
    abstract val articleId: String?
    abstract val paragraphIndex: Int
    abstract val commentKey: String
    abstract val commentHtml: String
    abstract val commentId: String

    class Comment(
        override val pageId: String,
        override val articleId: String?,
        override val paragraphIndex: Int,
        override val commentKey: String,
        override val commentHtml: String,
        override val commentId: String
    ) : EditCommentRequest()

    class Reply(
        val replyToId: String?,
        val replyNo: Int,
        override val pageId: String,
        override val articleId: String?,
        override val paragraphIndex: Int,
        override val commentKey: String,
        override val commentHtml: String,
        override val commentId: String
    ) : EditCommentRequest()
}
