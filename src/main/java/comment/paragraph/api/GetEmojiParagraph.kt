/*
 * Fetches the emoji counts for a paragraph, or for a comment within it, together with the
 * response's current_emoji_id. execute takes the device id from AppContextHolder and the session
 * token from a UserManager, builds a UserGetEmojiParagraph request and suspends on ArticleAPI
 * until the reply arrives. An error status becomes NetworkFailure or ServerFailure. A success
 * becomes Pair(currentEmojiId, mapped list).
 */
package comment.paragraph.api

import app.access.ResultFactory
import app.access.ServiceLocator
import app.event.AppContextHolder
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserGetEmojiParagraph
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.EmojiCount
import comment.ui.EmojiParagraphMapper

class GetEmojiParagraph(private val api: ArticleAPI) {

    /**
     * This is resolved once, when the object is constructed, so the ServiceLocator must already be
     * able to supply a UserManager at that point.
     */
    private val userManager: UserManager = ServiceLocator.getUserManager()

    /**
     * NetworkFailure keeps only the status code. ServerFailure also keeps the server's
     * description.
     */
    sealed class Result {
        class NetworkFailure(val code: Int) : Result()
        class ServerFailure(val code: Int, val message: String) : Result()
    }

    suspend fun execute(
        articleId: String,
        commentId: String?,
        paragraphIndex: Int
    ): app.access.Result<Result, Pair<Int, List<EmojiCount>>> {
        val deviceId = AppContextHolder.get().getDeviceId()

        val sessionToken = userManager.getSessionToken()

        // Both null and "" become "-1", so the request never carries an empty comment_id.
        // GetReplyCommentParagraph, by contrast, replaces only null.
        val commentIdNotNull = if (commentId.isNullOrEmpty()) {
            "-1"
        } else {
            commentId
        }
        val request = UserGetEmojiParagraph.Request(
            user_session_token = sessionToken,
            article_id = articleId,
            comment_id = commentIdNotNull,
            paragraph_index = paragraphIndex,
            device_id = deviceId
        )
        val result = await(api.userGetEmojiParagraph(request))

        return if (result.isError) {
            // The !! relies on an error result always carrying a non-null error status.
            val status = result.error!!
            val failure = if (status.isNetworkFail()) {
                Result.NetworkFailure(status.code)
            } else {
                Result.ServerFailure(
                    status.code,
                    status.description
                )
            }
            ResultFactory.failure(failure)
        } else {
            val data = result.data!!
            // Missing fields fall back to defaults. For example, with current_emoji_id 3 and no
            // emoji_list the result is Pair(3, emptyList()), and with neither field it is Pair(0,
            // emptyList()).
            val currentEmojiId = data.current_emoji_id ?: 0
            val emojiList = data.emoji_list?.let { EmojiParagraphMapper.map(it) } ?: emptyList()
            val emojiResult = Pair(currentEmojiId, emojiList)
            ResultFactory.success(emojiResult)

        }
    }
}
