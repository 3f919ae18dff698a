/*
 * Implements both comment interfaces over TitleCommentAPI. It builds each request with the session
 * token from userManager, awaits the answer, and turns a failed Status into the caller's failure
 * type or callback. The callback-style methods launch on a main-thread scope and return at once;
 * the suspend methods await in the caller's coroutine. The three pieces of state are: the
 * per-instance drafts map, which posting writes on failure and clears on success; the
 * recent-sticker list, which getStickerSets appends as a set; and the companion's posted flow,
 * which every instance shares and emits into after each successful post.
 */
package comment.paragraph.api

import android.text.Spanned
import app.access.AccessError
import app.access.ObjectCallback
import app.access.Result
import app.access.ResultFactory
import app.event.SortOption
import app.myhistory.MelriDorState
import com.dorvoza.readawrite.business.comments.model.BlockUser
import com.dorvoza.readawrite.business.comments.model.Comments
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.comments.model.StickerSet
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphComment
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphReply
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.AddReplyCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.CommentsData
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.GetCommentArticleRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.TitleCommentAPI
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserAddCommentArticleRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserDeleteCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserDeleteReplyRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserEditCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserEditReplyCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.stickerapi.SearchStickerRequest
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.EmojiCount
import comment.CommentActionCallback
import comment.ui.CommentItem
import comment.ui.ReplyCommentItem
import comment.ui.UserMention
import comments.CommentCallback
import comments.CommentCountCallback
import comments.CommentValidationResult
import comments.EditCommentRequest
import comments.EditReplyResult
import comments.PostCommentResult
import comments.ReplyCommentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The comment calls over the web service's comment API. Story and chapter comments go to the
 * server, paragraph comments and their replies to the article API's paragraph call; what the server
 * offers no call for (blocked users, mentions) answers a failure that says so. The text of a comment that failed to post is kept as
 * the page's unsent text until one posts.
 */
class CommentManager(
    private val api: TitleCommentAPI,
    private val userManager: UserManager
) : CommentApi {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Dispatchers.Main makes the
     * launched bodies, their draft updates and every callback they fire run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Unsent texts by page (and paragraph) or by replied comment. */
    private val drafts = HashMap<String, String>()

    /**
     * Newest first and at most MAX_RECENT_STICKERS long, kept that way by saveRecentSticker. It
     * lives in memory only, so each CommentManager instance starts with none.
     */
    private val recentStickers = ArrayList<Sticker>()

    /** The paragraph comment calls are on the article API. */
    private val articleApi by lazy { app.access.ServiceLocator.getWebServiceManager().getArticleApi() }

    /** The sticker sets are on the sticker API. */
    private val stickerApi by lazy { app.access.ServiceLocator.getWebServiceManager().getStickerApi() }

    /**
     * Null when nobody is signed in. Most calls still send it; getBlockUsers stops early instead.
     */
    private fun token(): String? = userManager.getSessionToken()

    /**
     * For example, page "p1" and paragraph 3 give "p1#3", and no paragraph gives "p1#". Reply
     * drafts pass the comment key in place of the page id.
     */
    private fun draftKey(pageId: String, paragraphIndex: Int?) = "$pageId#${paragraphIndex ?: ""}"

    /**
     * For example, "Stickers" becomes "Stickers is not available".
     */
    private fun notAvailable(what: String) = "$what is not available"

    /**
     * Null and "" both become failure(Unit), so a draft stored as "" reads the same as no draft.
     */
    private fun textOrNothing(text: String?): Result<Unit, String> =
        if (text.isNullOrEmpty()) ResultFactory.failure(Unit) else ResultFactory.success(text)

    /** The comments of the page's story (and chapter), or null when the server could not be read. */
    private suspend fun readComments(articleId: String, chapterId: String?): List<CommentsData>? {
        // Reads at most MAX_READ (100) comments, newest first. A comment older than the first 100
        // is never found, so reading its content fails.
        val result = await(api.getCommentsArticle(GetCommentArticleRequest(token(), articleId, chapterId, "desc", MAX_READ)))
        // A failed read gives null; a good answer without data gives an empty list. Either way the
        // lookups below find nothing and textOrNothing fails.
        return if (result.isError) null else result.data?.comment_list.orEmpty()
    }

    // region CommentBaseApi

    override suspend fun getNewCommentDraft(pageId: String, paragraphIndex: Int?): Result<Unit, String> =
        textOrNothing(drafts[draftKey(pageId, paragraphIndex)])

    /**
     * Uses the same key as getNewCommentDraft and does not use articleId, so both read the same
     * slot.
     */
    override suspend fun getChapterCommentDraft(pageId: String, articleId: String, paragraph: Int?): Result<Unit, String> =
        textOrNothing(drafts[draftKey(pageId, paragraph)])

    /**
     * Treats pageId as the story id and reads no chapter; it matches on comment_key alone, and
     * commentId and paragraphIndex play no part.
     */
    override suspend fun getCommentContent(pageId: String, commentKey: String, commentId: String, paragraphIndex: Int?): Result<Unit, String> =
        textOrNothing(readComments(pageId, null)?.firstOrNull { it.comment_key == commentKey }?.comment_text)

    /**
     * Here articleId is the story and pageId the chapter, the reverse of how getCommentContent
     * uses pageId.
     */
    override suspend fun getChapterCommentContent(pageId: String, articleId: String, commentKey: String, commentId: String, paragraphIndex: Int?): Result<Unit, String> =
        textOrNothing(readComments(articleId, pageId)?.firstOrNull { it.comment_key == commentKey }?.comment_text)

    /**
     * Only commentKey and paragraphIndex form the key, so a new reply and an edited reply to the
     * same comment share one draft.
     */
    override suspend fun getReplyDraft(pageId: String, commentKey: String, commentId: String, isEdit: Boolean, paragraphIndex: Int?): Result<Unit, String> =
        textOrNothing(drafts[draftKey(commentKey, paragraphIndex)])

    override suspend fun getChapterReplyDraft(pageId: String, articleId: String, commentKey: String, commentId: String, isEdit: Boolean, paragraphIndex: Int?): Result<Unit, String> =
        textOrNothing(drafts[draftKey(commentKey, paragraphIndex)])

    /** A reply to the paragraph comment [commentKey]; the paragraph's sheet then loads its replies. */
    override suspend fun postParagraphReply(
        pageType: CommentPageType, pageId: String, articleId: String?, pageTitle: String, commentKey: String,
        commentId: String, paragraphIndex: Int, commentHtml: String, userName: String
    ): Result<ReplyCommentResult.Failure, String> {
        // This is the key that getReplyDraft(…, commentKey, …, paragraphIndex) reads back.
        val key = draftKey(commentKey, paragraphIndex)
        // The reply goes through the plain reply call; paragraphIndex only chooses the draft slot,
        // and the reply is never anonymous.
        val result = await(api.userAddReplyComment(AddReplyCommentRequest(token = token(), comment_key = commentKey, reply_message = commentHtml, is_anonymous = 0)))
        if (result.isError) {
            // Kept so that reopening the box restores the text that failed to post.
            drafts[key] = commentHtml
            val status = result.error
            // A non-empty server description wins. Otherwise the code is used, or
            // CONNECTION_FAILURE_STATUS_CODE when there is no Status at all. For example,
            // Status(500, "") gives Failure.Code(500).
            return ResultFactory.failure(status?.description?.takeIf { it.isNotEmpty() }?.let { ReplyCommentResult.Failure.Message(it) }
                ?: ReplyCommentResult.Failure.Code(status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE))
        }
        drafts.remove(key)
        // tryEmit never suspends. With no collector the event is simply dropped; it is lost only
        // if lagging collectors already fill the 16 extra buffer slots.
        posted.tryEmit(Posted(pageType.getObriZa(), commentKey))
        // The success value is the commentKey that was replied to, not a key for the new reply.
        return ResultFactory.success(commentKey)
    }

    override fun postNewCommentCallback(
        pageType: CommentPageType, pageId: String, articleId: String?, chapterId: String?, chapterName: String?,
        commentHtml: String, userName: String?, stickerId: String, commentType: Int, pageTitle: String?,
        rating: Int, callback: CommentCallback
    ) {
        // This is the paragraph-less slot, the one getNewCommentDraft(pageId, null) reads.
        val key = draftKey(pageId, null)
        // Returns before the call finishes; the callback fires later on the main thread.
        scope.launch {
            // Only these fields are sent: rating, commentType, pageTitle, userName and chapterName
            // are not. A missing articleId falls back to the page type's story id. A sticker id
            // that is not a number, such as "", is sent as null.
            val request = UserAddCommentArticleRequest(
                token = token(),
                article_guid = articleId ?: pageType.getObriZa(),
                chapter_guid = chapterId,
                comment_message = commentHtml,
                sticker_id = stickerId.toIntOrNull(),
                is_anonymous = 0
            )
            val result = await(api.userAddCommentArticle(request))
            if (result.isError) {
                drafts[key] = commentHtml
                fail(result.error, callback)
            } else {
                drafts.remove(key)
                posted.tryEmit(Posted(request.article_guid.orEmpty(), null))
                // If the answer lacks a comment key, the callback gets "".
                callback.onSuccess(result.data?.comment?.comment_key.orEmpty(), true)
            }
        }
    }

    override fun postReplyCallback(
        pageType: CommentPageType, pageId: String, articleId: String?, commentKey: String, commentId: String,
        commentHtml: String, pageTitle: String?, userName: String?, stickerId: String, isAnonymous: Boolean,
        callback: CommentCallback
    ) {
        // This key matches getReplyDraft(…, commentKey, …, null).
        val key = draftKey(commentKey, null)
        scope.launch {
            val request = AddReplyCommentRequest(
                token = token(),
                comment_key = commentKey,
                reply_message = commentHtml,
                sticker_id = stickerId.toIntOrNull(),
                is_anonymous = if (isAnonymous) 1 else 0
            )
            // Unlike postParagraphReply, this request carries the sticker and the anonymity flag
            // (1 or 0).
            val result = await(api.userAddReplyComment(request))
            if (result.isError) {
                drafts[key] = commentHtml
                fail(result.error, callback)
            } else {
                drafts.remove(key)
                // The story id comes from the page type, not from articleId, and commentKey marks
                // the event as a reply.
                posted.tryEmit(Posted(pageType.getObriZa(), commentKey))
                callback.onSuccess(result.data?.reply?.comment_key.orEmpty(), true)
            }
        }
    }

    /**
     * A missing Status counts as CONNECTION_FAILURE_STATUS_CODE with message "". Maintenance goes
     * to onServerMaintenance; any other code goes to onFailure, with the message also wrapped in a
     * RuntimeException.
     */
    private fun fail(status: Status?, callback: CommentCallback) {
        val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
        val message = status?.description.orEmpty()
        if (code == Status.SERVER_MAINTENANCE_STATUS_CODE) callback.onServerMaintenance(message)
        else callback.onFailure(code, message, RuntimeException(message))
    }

    /**
     * Same mapping as the CommentCallback overload, for the edit callbacks.
     */
    private fun fail(status: Status?, callback: ObjectCallback<Boolean>) {
        val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
        val message = status?.description.orEmpty()
        if (code == Status.SERVER_MAINTENANCE_STATUS_CODE) callback.onServerMaintenance(message)
        else callback.onFailure(code, message, RuntimeException(message))
    }

    /**
     * Always fails without calling the server, with "Editing a paragraph comment is not
     * available".
     */
    override suspend fun saveCommentEdit(pageType: CommentPageType, request: EditCommentRequest): Result<EditReplyResult.Failure, Unit> =
        ResultFactory.failure(EditReplyResult.Failure.Message(notAvailable("Editing a paragraph comment")))

    override fun editReplyCallback(
        pageType: CommentPageType, pageId: String, articleId: String?, commentKey: String, commentId: String,
        replyNo: Int, commentHtml: String, callback: ObjectCallback<Boolean>
    ) {
        scope.launch {
            // commentId is sent as the reply to edit; commentKey, replyNo and the page arguments
            // are not sent.
            val result = await(api.userEditReplyComment(UserEditReplyCommentRequest(token(), commentId, commentHtml)))
            if (result.isError) fail(result.error, callback) else callback.onSuccess(true)
        }
    }

    override fun editCommentCallback(
        pageType: CommentPageType, pageId: String, articleId: String?, commentKey: String, commentHtml: String,
        commentId: String, rating: Int, callback: ObjectCallback<Boolean>
    ) {
        scope.launch {
            // commentKey is sent as the comment to edit; commentId and rating are not sent.
            val result = await(api.userEditComment(UserEditCommentRequest(token(), commentKey, commentHtml)))
            if (result.isError) fail(result.error, callback) else callback.onSuccess(true)
        }
    }

    override fun getCommentCount(pageId: String, ownOnly: Boolean, callback: CommentCountCallback) {
        scope.launch {
            // Same read as readComments, capped at 100 rows, but run here so a maintenance Status
            // can still be told apart.
            val result = await(api.getCommentsArticle(GetCommentArticleRequest(token(), pageId, null, "desc", MAX_READ)))
            val status = result.error
            when {
                !result.isError -> {
                    val rows = result.data?.comment_list.orEmpty()
                    val userId = userManager.getUser()?.getUserId()
                    // ownOnly counts rows whose user_id text equals the signed-in user's id, so it
                    // is at most 100; for example, 3 of 10 rows gives 3. Otherwise the server's
                    // count field is used, or the row count when it is missing.
                    callback.onResult(if (ownOnly) rows.count { it.user_id.toString() == userId } else result.data?.count ?: rows.size)
                }
                // A failure other than maintenance reports -1, so callers must treat a negative
                // count as unknown.
                status?.code == Status.SERVER_MAINTENANCE_STATUS_CODE -> callback.onServerMaintenance(status.description.orEmpty())
                else -> callback.onResult(-1)
            }
        }
    }

    /**
     * articleId is passed as pageId, so this is the same count under another name.
     */
    override fun checkCommentExists(articleId: String, ownOnly: Boolean, callback: CommentCountCallback) =
        getCommentCount(articleId, ownOnly, callback)

    override fun postComment(pageType: CommentPageType, articleId: String, rating: Int, callback: CommentActionCallback) {
        scope.launch {
            // The request carries only the token and the story id; the rating value is not sent.
            val result = await(api.userAddRating(UserAddCommentArticleRequest(token = token(), article_guid = articleId)))
            val status = result.error
            when {
                !result.isError -> callback.onSuccess(true)
                // The description may be null here, which CommentActionCallback allows.
                status?.code == Status.SERVER_MAINTENANCE_STATUS_CODE -> callback.onServerMaintenance(status.description)
                else -> callback.onSuccess(false)
            }
        }
    }

    override fun saveRecentSticker(sticker: Sticker) {
        // Removing any sticker with the same id first keeps each sticker in the list once.
        recentStickers.removeAll { it.id == sticker.id }
        recentStickers.add(0, sticker)
        // For example, a full list of 8 plus a new sticker reaches 9, and the oldest one is
        // dropped.
        while (recentStickers.size > MAX_RECENT_STICKERS) recentStickers.removeAt(recentStickers.size - 1)
    }

    // endregion

    // region CommentApi

    override suspend fun postComment(content: Spanned, isAdult: Boolean?, articleId: String): CommentValidationResult {
        // The length limit and the blank check both apply to the trimmed text.
        val text = content.toString().trim()
        return when {
            text.length > MAX_COMMENT_LENGTH -> CommentValidationResult.TooLong(MAX_COMMENT_LENGTH)
            // Non-blank text is not posted here; Ignored tells the caller to post it some other
            // way.
            text.isNotEmpty() -> CommentValidationResult.Ignored
            // A blank comment with the full rating is a rating alone.
            isAdult == true -> {
                val result = await(api.userAddRating(UserAddCommentArticleRequest(token = token(), article_guid = articleId)))
                // A failed rating call reads as Blank, the same as having nothing to send.
                if (result.isError) CommentValidationResult.Blank else CommentValidationResult.Success
            }
            else -> CommentValidationResult.Blank
        }
    }

    /**
     * A comment on paragraph [paragraphIndex] of the page's chapter, as the write box passes it: the
     * page id, the story id, the page title, the paragraph, the comment's html and the writer's name.
     */
    override suspend fun postReplyComment(
        pageType: CommentPageType, pageId: String, articleId: String?, pageTitle: String, paragraphIndex: Int,
        commentHtml: String?, userName: String
    ): Result<PostCommentResult.Failure, String> {
        // This key matches getNewCommentDraft(pageId, paragraphIndex).
        val key = draftKey(pageId, paragraphIndex)
        val request = UserAddCommentArticleRequest(
            token = token(),
            article_guid = articleId ?: pageType.getObriZa(),
            chapter_guid = (pageType as? CommentPageType.ParagraphPage)?.getChapterGuid(),
            comment_message = commentHtml,
            is_anonymous = 0,
            paragraph_index = paragraphIndex
        )
        val result = await(api.userAddCommentArticle(request))
        if (result.isError) {
            // A null commentHtml is stored as "", which textOrNothing later reads as no draft.
            drafts[key] = commentHtml.orEmpty()
            val status = result.error
            // Same choice as in postParagraphReply: a non-empty description gives Message;
            // otherwise Code.
            return ResultFactory.failure(status?.description?.takeIf { it.isNotEmpty() }?.let { PostCommentResult.Failure.Message(it) }
                ?: PostCommentResult.Failure.Code(status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE))
        }
        drafts.remove(key)
        posted.tryEmit(Posted(request.article_guid.orEmpty(), null))
        // The new comment's key, or "" when the answer has none.
        return ResultFactory.success(result.data?.comment?.comment_key.orEmpty())
    }

    /**
     * Answers without calling the server; the report calls and unlikeReply below do the same.
     */
    override suspend fun reportComment(articleId: String, commentId: String, reportType: Int, reportTitle: String, reportReason: ReportReason): Result<ReportCommentFailure, Unit> =
        ResultFactory.failure(ReportCommentFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Reporting from here")))

    override suspend fun reportReply(reportType: Int, replyId: String, sessionToken: Int?, reportTitle: String): Result<ReportReplyFailure, Unit> =
        ResultFactory.failure(ReportReplyFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Reporting from here")))

    override suspend fun unlikeReply(articleId: String, replyId: String): Result<UnlikeReplyFailure, Unit> =
        ResultFactory.failure(UnlikeReplyFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Liking replies")))

    /** The users the signed-in writer blocked from commenting; nobody signed in needs a login. */
    override suspend fun getBlockUsers(): Result<BlockUsersFailure, List<BlockUser>> {
        // With no token the server is not asked at all.
        val token = token() ?: return ResultFactory.failure(comment.BlockUserList.BlockListFailure.LoginRequired)
        val result = await(api.publisherGetUserCommentBlockList(
            com.dorvoza.readawrite.dataaccess.webservice.commentapi.PublisherGetUserCommentBlockListRequest(token)))
        if (result.isError) {
            val status = result.error
            val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
            return ResultFactory.failure(when {
                // The maintenance text prefers status.message and falls back to description.
                code == Status.SERVER_MAINTENANCE_STATUS_CODE -> comment.BlockUserList.BlockListFailure.ServerMaintenance(status?.message ?: status?.description.orEmpty())
                // An expired token reads the same as nobody being signed in.
                code == Status.INVALID_TOKEN_STATUS_CODE -> comment.BlockUserList.BlockListFailure.LoginRequired
                // Negative codes count as connection failures, and zero or positive codes as
                // server refusals.
                code < 0 -> comment.BlockUserList.BlockListFailure.ConnectionFailure(code)
                else -> comment.BlockUserList.BlockListFailure.ServerFailure(code)
            })
        }
        // A comment block list row carries the blocked user's id only, so the block id is -1.
        return ResultFactory.success(result.data.orEmpty().map {
            // A missing or non-numeric user id also becomes -1.
            BlockUser(-1, it.user_id?.toIntOrNull() ?: -1, it.display_name, it.thumbnail_path)
        })
    }

    /**
     * There is no token check here, so with nobody signed in the server's answer decides the
     * result.
     */
    override suspend fun unBlockUserComment(userId: Int): Result<comment.UnblockUserComment.CommentFailure, Unit> {
        val result = await(api.publisherUnblockUserComment(
            com.dorvoza.readawrite.dataaccess.webservice.commentapi.PublisherUnblockUserCommentRequest(token(), userId.toString())))
        if (!result.isError) return ResultFactory.success(Unit)
        val status = result.error
        val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
        return ResultFactory.failure(when {
            code == Status.SERVER_MAINTENANCE_STATUS_CODE ->
                comment.UnblockUserComment.CommentFailure.MaintenanceFailure(status?.message ?: status?.description.orEmpty())
            // This uses the same sign rule as getBlockUsers; an invalid token ends as
            // ServerFailure.
            code < 0 -> comment.UnblockUserComment.CommentFailure.ConnectionFailure(code)
            else -> comment.UnblockUserComment.CommentFailure.ServerFailure(code)
        })
    }

    override suspend fun removeBlockedUsers(deviceId: String, userName: List<String>, blockedUserId: List<String>): Result<RemoveBlockedUsersFailure, Unit> =
        ResultFactory.failure(RemoveBlockedUsersFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Blocking users")))

    /**
     * The sticker sets the server lets the user use, then the stickers used lately as one more set.
     * When the server can't be read, the recent set alone (or, with none, the server's failure).
     */
    override suspend fun getStickerSets(): Result<AccessError, List<StickerSet>> {
        // toList() copies the list, so stickers saved later do not change a set already returned.
        // The set's id and name are both "recent".
        val recent = if (recentStickers.isEmpty()) emptyList() else listOf(StickerSet(RECENT_SET_ID, RECENT_SET_ID, recentStickers.toList()))
        val result = await(stickerApi.searchSticker(SearchStickerRequest(token())))
        if (result.isError) {
            // When the server fails but recent stickers exist, the failure is hidden and the
            // recent set is returned alone.
            if (recent.isNotEmpty()) return ResultFactory.success(recent)
            val status = result.error
            val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
            // Negative codes become NetworkFailure; the others become ServerFailure with the
            // description.
            return ResultFactory.failure(if (code < 0) AccessError.NetworkFailure(code) else AccessError.ServerFailure(code, status?.description.orEmpty()))
        }
        // Stickers without an image_url are dropped. Missing ids become "", and each sticker
        // carries its set's name.
        val sets = result.data?.sticker_set_list.orEmpty().map { set ->
            StickerSet(set.sticker_set_id?.toString().orEmpty(), set.sticker_set_name.orEmpty(),
                set.sticker_list.orEmpty().filter { it.image_url != null }.map { Sticker(it.sticker_id?.toString().orEmpty(), it.image_url!!, set.sticker_set_name.orEmpty()) })
        }
        // The recent set always comes after the server's sets.
        return ResultFactory.success(sets + recent)
    }

    override suspend fun getStickerDetail(stickerSetId: Int): Result<StickerDetailFailure, Unit> =
        ResultFactory.failure(StickerDetailFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Stickers")))

    override suspend fun getCommentLikes(deviceId: String, commentId: String, page: Int): Result<CommentLikesFailure, Unit> =
        ResultFactory.failure(CommentLikesFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Comment likes")))

    /**
     * Gives 1 for a signed-in user who may comment and 0 for a limited one. Neither argument is
     * used.
     */
    override suspend fun checkUserStatus(isPublic: Boolean, deviceId: String): Result<UserStatusFailure, Int> =
        if (userManager.isLoggedIn()) ResultFactory.success(if (userManager.isCommentLimited()) 0 else 1)
        else ResultFactory.failure(UserStatusFailure.ServerFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in"))

    override suspend fun getUserMentions(): Result<GetUserMentionsFailure, List<UserMention>> =
        ResultFactory.failure(GetUserMentionsFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Mentions")))

    override suspend fun getReplyCount(articleId: String, commentId: String): Result<CommentStatusFailure, MelriDorState> =
        ResultFactory.failure(CommentStatusFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Comment status")))

    override suspend fun loadMoreComments(
        deviceId: String, articleId: String, paragraphIndex: Int, sortOption: SortOption, loadMoreKey: LoadMoreKeyParagraphComment?
    ): Result<LoadMoreCommentsFailure, Triple<List<CommentItem>, LoadMoreKeyParagraphComment?, Int>> =
        ResultFactory.failure(LoadMoreCommentsFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Paragraph comments")))

    override suspend fun getReplyCommentParagraph(
        articleId: String, commentId: String?, paragraphIndex: Int, replyId: String, sortOption: SortOption, loadMoreKey: LoadMoreKeyParagraphReply
    ): Result<GetReplyCommentParagraph.Result, Triple<List<ReplyCommentItem>, LoadMoreKeyParagraphReply, Int>> =
        GetReplyCommentParagraph(articleApi).execute(articleId, commentId, paragraphIndex, replyId, sortOption, "", loadMoreKey)

    override suspend fun getEmojiParagraph(articleId: String, commentId: String?, paragraphIndex: Int): Result<GetEmojiParagraph.Result, Pair<Int, List<EmojiCount>>> =
        ResultFactory.failure(GetEmojiParagraph.Result.ServerFailure(NOT_AVAILABLE, notAvailable("Paragraph comments")))

    override suspend fun rateComment(articleId: String, commentId: String, emojiId: Int, paragraphId: Int): Result<RateCommentFailure, Unit> =
        ResultFactory.failure(RateCommentFailure.ServerFailure(NOT_AVAILABLE, notAvailable("Paragraph comments")))

    override suspend fun hideComment(deviceId: String, articleId: String, userId: String, paragraphIndex: Int?): Result<Unit, String> {
        // The request sends userId, and the success value echoes it back; deviceId, articleId and
        // paragraphIndex are not sent.
        val result = await(api.userHideComment(com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserHideCommentRequest(token(), userId)))
        return if (result.isError) ResultFactory.failure(Unit) else ResultFactory.success(userId)
    }

    override suspend fun postNewComment(
        pageType: CommentPageType, articleId: String, commentText: String, deviceId: String, sessionToken: String,
        username: String, paragraph: Int, userId: String, userImgUrl: String
    ): Result<PostNewCommentFailure, String> {
        val paragraphPage = pageType as? CommentPageType.ParagraphPage
        val chapterGuid = (pageType as? CommentPageType.ChapterPage)?.getChapterGuid() ?: paragraphPage?.getChapterGuid()
        // Uses the sessionToken argument rather than token(). paragraph_index is sent only for a
        // ParagraphPage, and the chapter id comes from a ChapterPage or a ParagraphPage.
        val request = UserAddCommentArticleRequest(sessionToken, articleId, chapterGuid, commentText, null, 0, deviceId, paragraph_index = paragraph.takeIf { paragraphPage != null })
        val result = await(api.userAddCommentArticle(request))
        val status = result.error
        // Every failure becomes ServerFailure, with -1 when no Status came back.
        return if (result.isError) ResultFactory.failure(PostNewCommentFailure.ServerFailure(status?.code ?: -1, status?.description.orEmpty()))
        else ResultFactory.success(result.data?.comment?.comment_key.orEmpty())
    }

    override suspend fun getComments(articleId: String): Result<GetCommentsFailure, List<Comments>> {
        val result = await(api.getCommentsArticle(GetCommentArticleRequest(token(), articleId, null, "desc", MAX_READ)))
        val status = result.error
        if (result.isError) return ResultFactory.failure(GetCommentsFailure.ServerFailure(status?.code ?: -1, status?.description.orEmpty()))
        // Rows map one to one, newest first and at most 100; a missing comment_key becomes "".
        return ResultFactory.success(result.data?.comment_list.orEmpty().map {
            Comments(it.comment_key.orEmpty(), it.user_id.toString(), it.display_name, it.comment_text, it.thumbs_up)
        })
    }

    /**
     * Same key as getReplyDraft with commentKey set to commentId, so both read one slot.
     */
    override suspend fun getCommentReplyDraft(commentId: String, paragraph: Int?): Result<Unit, String> =
        textOrNothing(drafts[draftKey(commentId, paragraph)])

    override suspend fun editComment(
        deviceId: String, articleId: String, commentId: String, commentText: String, isVisible: Boolean, paragraph: Int?
    ): Result<Unit, String> {
        // Sends only the token, commentId and the text. On success the text passed in is returned,
        // not one read back from the server.
        val result = await(api.userEditComment(UserEditCommentRequest(token(), commentId, commentText)))
        return if (result.isError) ResultFactory.failure(Unit) else ResultFactory.success(commentText)
    }

    override suspend fun deleteRating(articleId: String): Result<AccessError, Unit> {
        val result = await(api.userDeleteRatingInArticle(com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserDeleteRatingInArticleRequest(token(), articleId)))
        val status = result.error
        return if (result.isError) ResultFactory.failure(AccessError.ServerFailure(status?.code ?: -1, status?.description.orEmpty()))
        else ResultFactory.success(Unit)
    }

    /**
     * Delegates to getReplyCount, so it always fails with NOT_AVAILABLE.
     */
    override suspend fun getCommentStatus(articleId: String, commentId: String): Result<CommentStatusFailure, MelriDorState> =
        getReplyCount(articleId, commentId)

    /**
     * Passes "" as the device id, which editComment does not send anyway.
     */
    override suspend fun updateCommentText(articleId: String, commentId: String, commentText: String, isAdult: Boolean, paragraphIndex: Int?): Result<Unit, String> =
        editComment("", articleId, commentId, commentText, isAdult, paragraphIndex)

    override suspend fun updateReply(articleId: String, commentId: String, commentText: String, deviceName: String, paragraph: Int?): Result<Unit, String> {
        // This is the same request editReplyCallback builds, awaited instead of given a callback.
        val result = await(api.userEditReplyComment(UserEditReplyCommentRequest(token(), commentId, commentText)))
        return if (result.isError) ResultFactory.failure(Unit) else ResultFactory.success(commentText)
    }

    override suspend fun getCommentsByPage(pageType: CommentPageType, programId: MelriDorViewModel): Result<CommentsPageFailure, Unit> {
        val chapter = (pageType as? CommentPageType.ChapterPage)?.getChapterGuid()
        // The comments read are thrown away; only the error Status is kept.
        val status = await(api.getCommentsArticle(GetCommentArticleRequest(token(), pageType.getObriZa(), chapter, "desc", MAX_READ))).error
        // This tests the Status rather than isError, so a failed answer that carries no Status
        // counts as success.
        return if (status != null) ResultFactory.failure(CommentsPageFailure.ServerFailure(status.code, status.description.orEmpty()))
        else ResultFactory.success(Unit)
    }

    override suspend fun deleteComment(pageType: CommentPageType, deleteCommentRequest: DeleteCommentRequest): Result<DeleteCommentFailure, Unit> {
        // Only the commentId of the request is sent; pageType is not used.
        val result = await(api.userDeleteComment(UserDeleteCommentRequest(token(), deleteCommentRequest.commentId)))
        val status = result.error
        return if (result.isError) ResultFactory.failure(DeleteCommentFailure.ServerFailure(status?.code ?: -1, status?.description.orEmpty()))
        else ResultFactory.success(Unit)
    }

    override suspend fun deleteReply(articleId: String, userId: String): Result<DeleteReplyFailure, Unit> {
        // The request is built from the token and userId; articleId is not sent.
        val result = await(api.userDeleteReplyComment(UserDeleteReplyRequest(token(), userId)))
        val status = result.error
        return if (result.isError) ResultFactory.failure(DeleteReplyFailure.ServerFailure(status?.code ?: -1, status?.description.orEmpty()))
        else ResultFactory.success(Unit)
    }

    // endregion

    /** A comment posted on story [obriZa], or a reply to the comment [commentKey]. */
    class Posted(val obriZa: String, val commentKey: String?)

    companion object {
        /**
         * It lives in the companion, so collectors of postedComments see posts from every
         * instance. With no replay, an event emitted before a collector subscribes never reaches
         * it.
         */
        private val posted = MutableSharedFlow<Posted>(extraBufferCapacity = 16)

        /** Each comment and reply that reached the server, so the lists showing its story can load it. */
        val postedComments: SharedFlow<Posted> get() = posted

        /**
         * Checked against the trimmed text in postComment(Spanned).
         */
        const val MAX_COMMENT_LENGTH = 5000
        /**
         * This caps every comments read, and with it the counts taken from those reads.
         */
        private const val MAX_READ = 100
        private const val MAX_RECENT_STICKERS = 8
        private const val RECENT_SET_ID = "recent"
        /** The code of an answer the app gives itself for a call the server offers nothing for. */
        const val NOT_AVAILABLE = -4
    }
}
