/*
 * Declares the suspend operations behind comments, replies, reports, user blocking, stickers,
 * drafts and paragraph emoji reactions, on top of CommentBaseApi. Except for postComment, every
 * method returns an app.access.Result whose first type argument is the failure and the second the
 * success value, as the execute methods in this package build them through ResultFactory. Callers
 * therefore branch on the returned Result instead of catching errors. Several methods, such as
 * hideComment, editComment and the draft getters, have Unit as the failure type, so a failure from
 * them carries no detail, and they yield a String on success.
 */
package comment.paragraph.api

import android.text.Spanned
import app.access.AccessError
import app.access.Result
import app.event.SortOption
import com.dorvoza.readawrite.business.comments.model.BlockUser
import com.dorvoza.readawrite.business.comments.model.Comments
import com.dorvoza.readawrite.business.comments.model.StickerSet
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphComment
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphReply
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.EmojiCount
import comment.ui.CommentItem
import comment.ui.ReplyCommentItem
import comment.ui.UserMention
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import app.myhistory.MelriDorState
import comments.CommentValidationResult
import comments.PostCommentResult

interface CommentApi : CommentBaseApi {

    /**
     * The only method here that returns a CommentValidationResult instead of a Result. It takes
     * the text as a Spanned, so any formatting spans reach the implementation, and its adult flag
     * may be null.
     */
    suspend fun postComment(
        content: Spanned,
        isAdult: Boolean?,
        articleId : String
    ): CommentValidationResult

    /**
     * Unlike postComment, the text here is a plain String. Both commentId and sessionToken may be
     * null, and a success yields a String.
     */
    suspend fun postReplyComment(
        pageType: CommentPageType,
        articleId: String,
        commentId: String?,
        content: String,
        paragraphIndex: Int,
        sessionToken: String?,
        deviceId: String
    ): Result<PostCommentResult.Failure, String>

    suspend fun reportComment(
        articleId: String,
        commentId: String,
        reportType: Int,
        reportTitle: String,
        reportReason: ReportReason
    ): Result<ReportCommentFailure, Unit>

    /**
     * The session token is typed Int? here, while every other method that takes one uses a String.
     */
    suspend fun reportReply(
        reportType: Int,
        replyId: String,
        sessionToken: Int?,
        reportTitle: String
    ): Result<ReportReplyFailure, Unit>

    suspend fun unlikeReply(
        articleId: String,
        replyId: String
    ): Result<UnlikeReplyFailure, Unit>


    suspend fun getBlockUsers(): Result<BlockUsersFailure, List<BlockUser>>

    /** Lets the user with this id comment again. */
    suspend fun unBlockUserComment(userId: Int): Result<comment.UnblockUserComment.CommentFailure, Unit>

    suspend fun removeBlockedUsers(
        deviceId: String,
        userName: List<String>,
        blockedUserId: List<String>
    ): Result<RemoveBlockedUsersFailure, Unit>

    suspend fun getStickerSets(): Result<AccessError, List<StickerSet>>

    suspend fun getStickerDetail(
        stickerSetId: Int
    ): Result<StickerDetailFailure, Unit>

    suspend fun getCommentLikes(
        deviceId: String,
        commentId: String,
        page: Int
    ): Result<CommentLikesFailure, Unit>

    suspend fun checkUserStatus(
        isPublic: Boolean,
        deviceId: String
    ): Result<UserStatusFailure, Int>

    suspend fun getUserMentions(): Result<GetUserMentionsFailure, List<UserMention>>

    suspend fun getReplyCount(
        articleId: String,
        commentId: String,
    ): Result<CommentStatusFailure, MelriDorState>

    /**
     * On success the Triple holds the mapped comment items, the load-more key to pass back for the
     * next page and an Int. The key is nullable both as the argument and in the result.
     */
    suspend fun loadMoreComments(
        deviceId: String,
        articleId: String,
        paragraphIndex: Int,
        sortOption: SortOption,
        loadMoreKey: LoadMoreKeyParagraphComment?
    ): Result<LoadMoreCommentsFailure, Triple<List<CommentItem>, LoadMoreKeyParagraphComment?, Int>>

    /**
     * The failure type is GetReplyCommentParagraph.Result, which matches that class's execute.
     * Unlike execute, this method takes no deviceId, and its load-more key is non-null, unlike
     * loadMoreComments.
     */
    suspend fun getReplyCommentParagraph(
        articleId: String,
        commentId: String?,
        paragraphIndex: Int,
        replyId: String,
        sortOption: SortOption,
        loadMoreKey: LoadMoreKeyParagraphReply
    ): Result<GetReplyCommentParagraph.Result, Triple<List<ReplyCommentItem>, LoadMoreKeyParagraphReply, Int>>

    /**
     * This has the same shape as GetEmojiParagraph.execute. There, the Int is the response's
     * current_emoji_id, or 0 when the response has none, and the list holds the mapped emoji
     * counts.
     */
    suspend fun getEmojiParagraph(
        articleId: String,
        commentId: String?,
        paragraphIndex: Int
    ): Result<GetEmojiParagraph.Result, Pair<Int, List<EmojiCount>>>

    suspend fun rateComment(
        articleId: String,
        commentId: String,
        emojiId: Int,
        paragraphId: Int
    ): Result<RateCommentFailure, Unit>


    suspend fun hideComment(
        deviceId: String,
        articleId: String,
        userId: String,
        paragraphIndex: Int?
    ): Result<Unit, String>

    suspend fun postNewComment(
        pageType: CommentPageType,
        articleId : String,
        commentText : String,
        deviceId: String,
        sessionToken: String,
        username: String,
        paragraph: Int,
        userId: String,
        userImgUrl: String
    ): Result<PostNewCommentFailure,String>

    suspend fun getComments(
        articleId: String
    ): Result<GetCommentsFailure, List<Comments>>

    suspend fun getCommentReplyDraft(
        commentId: String,
        paragraph: Int?
    ): Result<Unit, String>

    suspend fun editComment(
        deviceId: String,
        articleId: String,
        commentId: String,
        commentText : String,
        isVisible: Boolean,
        paragraph: Int?
    ): Result<Unit, String>

    /** Takes back the user's rating of story [articleId]. */
    suspend fun deleteRating(
        articleId: String,
    ): Result<AccessError, Unit>

    /**
     * This shares its failure and success types with getReplyCount, so a caller can handle the two
     * results the same way.
     */
    suspend fun getCommentStatus(
        articleId: String,
        commentId: String,
    ): Result<CommentStatusFailure, MelriDorState>

    suspend fun updateCommentText(
        articleId: String,
        commentId: String,
        commentText: String,
        isAdult: Boolean,
        paragraphIndex: Int?
    ): Result<Unit, String>

    suspend fun updateReply(
        articleId: String,
        commentId: String,
        commentText: String,
        deviceName: String,
        paragraph: Int?
    ): Result<Unit, String>

    /** Like [getNewCommentDraft], on a chapter of story [articleId]. */
    suspend fun getChapterCommentDraft(
        pageId: String,
        articleId: String,
        paragraph: Int?
    ): Result<Unit, String>

    /**
     * The MelriDorViewModel argument is named programId. The method yields nothing on success.
     */
    suspend fun getCommentsByPage(
        pageType: CommentPageType,
        programId: MelriDorViewModel
    ): Result<CommentsPageFailure, Unit>

    suspend fun deleteComment(
        pageType: CommentPageType,
        deleteCommentRequest: DeleteCommentRequest
    ): Result<DeleteCommentFailure, Unit>

    suspend fun deleteReply(
        articleId: String,
        userId: String
    ): Result<DeleteReplyFailure, Unit>


}
