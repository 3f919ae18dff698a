package comment.ui

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ReplyCommentParagraphData

/**
 * Turns the server's paragraph replies into [ReplyCommentItem]s; replies without an id are
 * dropped, missing texts become empty and a missing like count 0.
 */
object ReplyCommentParagraphMapper {
    fun map(list: List<ReplyCommentParagraphData>): List<ReplyCommentItem> =
        list.mapNotNull { data ->
            val replyId = data.reply_id ?: return@mapNotNull null
            ReplyCommentItem(
                replyId = replyId,
                commentId = data.comment_id.orEmpty(),
                userId = data.user_id.orEmpty(),
                displayName = data.display_name.orEmpty(),
                imageUrl = data.thumbnail_path.orEmpty(),
                message = data.reply_message.orEmpty(),
                likeCount = data.like_count ?: 0,
                createDate = data.create_date
            )
        }
}
