/*
 * Loads one page of replies for a comment in a paragraph, sorted as the caller chooses and
 * continued from a load-more key. Unlike GetEmojiParagraph, the caller supplies the device id, and
 * the request sends no session token. An error status becomes NetworkFailure or ServerFailure. A
 * success becomes a Triple of mapped replies, the response's next load-more key and the reply
 * count.
 */
package comment.paragraph.api

import app.access.ResultFactory
import app.event.SortOption
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphReply
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserGetReplyCommentParagraph
import comment.ui.ReplyCommentItem
import comment.ui.ReplyCommentParagraphMapper

class GetReplyCommentParagraph(private val api: ArticleAPI) {

    sealed class Result {
        /**
         * Because code is declared on the base class, callers can read the status code without
         * first checking which subtype they got.
         */
        abstract val code: Int

        class NetworkFailure(override val code: Int) : Result()
        class ServerFailure(override val code: Int, val message: String) : Result()
    }

    suspend fun execute(
        articleId: String,
        commentId: String?,
        paragraphIndex: Int,
        replyId: String,
        sortOption: SortOption,
        deviceId: String,
        loadMoreKey: LoadMoreKeyParagraphReply
    ): app.access.Result<Result, Triple<List<ReplyCommentItem>, LoadMoreKeyParagraphReply, Int>> {
        // Only null is replaced. An empty string is sent as it is.
        val commentIdNotNull = commentId ?: "-1"
        // The sort key is uppercased before sending, so a key "newest" is sent as "NEWEST".
        val sort = sortOption.key.uppercase()
        // Each request asks for at most 10 replies.
        val limit = 10
        val request = UserGetReplyCommentParagraph.Request(
            article_id = articleId,
            comment_id = commentIdNotNull,
            paragraph_index = paragraphIndex,
            reply_id = replyId,
            limit = limit,
            sort = sort,
            device_id = deviceId,
            load_more_key = loadMoreKey
        )
        val result = await(api.userGetReplyCommentParagraph(request))

        return if (result.isError) {
            val status = result.error!!
            val failure = if (status.isNetworkFail()) {
                Result.NetworkFailure(status.code)
            } else {
                Result.ServerFailure(status.code, status.description)
            }
            ResultFactory.failure(failure)
        } else {
            val data = result.data!!
            val list = data.reply_comment_list?.let { ReplyCommentParagraphMapper.map(it) } ?: emptyList()
            // This local shadows the loadMoreKey parameter. It is the key the server returned,
            // which the caller passes back to fetch the following page.
            val loadMoreKey = data.load_more_key
            // A missing reply_count becomes 0, so callers always get a count even when the list is
            // empty.
            val replyCount = data.reply_count ?: 0
            val replyPage =
                Triple(list, loadMoreKey, replyCount)
            ResultFactory.success(replyPage)
        }
    }
}
