package comment.paragraph.api

import app.access.ObjectCallback
import app.access.Result
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import comment.CommentActionCallback
import comments.CommentCallback
import comments.CommentCountCallback
import comments.EditCommentRequest
import comments.EditReplyResult
import comments.ReplyCommentResult

/**
 * The comment calls of the write box and of the rating row: the text a box opens with, posting
 * and editing comments and replies through callbacks, counts and stickers. Calls returning
 * Result<Unit, String> give the text on success and nothing on failure.
 */
interface CommentBaseApi {

    /** The unsent text of a new comment on the page (or on its paragraph). */
    suspend fun getNewCommentDraft(pageId: String, paragraphIndex: Int?): Result<Unit, String>

    /** The text of comment [commentId] of thread [commentKey] on the page, to be edited. */
    suspend fun getCommentContent(pageId: String, commentKey: String, commentId: String, paragraphIndex: Int?): Result<Unit, String>

    /** Like [getCommentContent], on a chapter of story [articleId]. */
    suspend fun getChapterCommentContent(pageId: String, articleId: String, commentKey: String, commentId: String, paragraphIndex: Int?): Result<Unit, String>

    /** The unsent text of a reply to [commentKey] ([isEdit]: the reply being edited). */
    suspend fun getReplyDraft(pageId: String, commentKey: String, commentId: String, isEdit: Boolean, paragraphIndex: Int?): Result<Unit, String>

    /** Like [getReplyDraft], on a chapter of story [articleId]. */
    suspend fun getChapterReplyDraft(pageId: String, articleId: String, commentKey: String, commentId: String, isEdit: Boolean, paragraphIndex: Int?): Result<Unit, String>

    suspend fun postParagraphReply(
        pageType: CommentPageType,
        pageId: String,
        articleId: String?,
        pageTitle: String,
        commentKey: String,
        commentId: String,
        paragraphIndex: Int,
        commentHtml: String,
        userName: String
    ): Result<ReplyCommentResult.Failure, String>

    /** Posts a comment (with the story's rating, 0 for none) on the page; the callback gets its key. */
    fun postNewCommentCallback(
        pageType: CommentPageType,
        pageId: String,
        articleId: String?,
        chapterId: String?,
        chapterName: String?,
        commentHtml: String,
        userName: String?,
        stickerId: String,
        commentType: Int,
        pageTitle: String?,
        rating: Int,
        callback: CommentCallback
    )

    fun postReplyCallback(
        pageType: CommentPageType,
        pageId: String,
        articleId: String?,
        commentKey: String,
        commentId: String,
        commentHtml: String,
        pageTitle: String?,
        userName: String?,
        stickerId: String,
        isAnonymous: Boolean,
        callback: CommentCallback
    )

    /** Saves the new text of a paragraph comment or reply. */
    suspend fun saveCommentEdit(pageType: CommentPageType, request: EditCommentRequest): Result<EditReplyResult.Failure, Unit>

    fun editReplyCallback(
        pageType: CommentPageType,
        pageId: String,
        articleId: String?,
        commentKey: String,
        commentId: String,
        replyNo: Int,
        commentHtml: String,
        callback: ObjectCallback<Boolean>
    )

    fun editCommentCallback(
        pageType: CommentPageType,
        pageId: String,
        articleId: String?,
        commentKey: String,
        commentHtml: String,
        commentId: String,
        rating: Int,
        callback: ObjectCallback<Boolean>
    )

    /** How many comments the page holds ([ownOnly]: written by the user). */
    fun getCommentCount(pageId: String, ownOnly: Boolean, callback: CommentCountCallback)

    /** Same count, asked by story id: above 0 when the user has rated or commented. */
    fun checkCommentExists(articleId: String, ownOnly: Boolean, callback: CommentCountCallback)

    /** Rates the story [articleId] with [rating] without a comment. */
    fun postComment(pageType: CommentPageType, articleId: String, rating: Int, callback: CommentActionCallback)

    /** Puts [sticker] first among the recently used stickers. */
    fun saveRecentSticker(sticker: Sticker)
}
