/*
 * Loads a page's comments from the web API one page at a time and answers the row, sort-menu and
 * write-box actions on them. Loading takes one of three routes, chosen by the page type: the
 * user's own comments, one paragraph's comments, or a story's or chapter's comments. Each route
 * runs on a main-thread scope, clears isLoading, stores its own paging key in commentsViewModel
 * and pushes the rebuilt rows to commentNotifyListener through notifyList. Every action reaches
 * the screen through view, authorView or callback, tried in that order with the elvis operator.
 * Loading is guarded by the shared isLoading flag, and posted comments are watched after the first
 * loadComments.
 */
package app.report

import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import app.access.ServiceLocator
import app.article.CommentViewModel
import app.comment.ui.CommentView
import app.event.SortOption
import app.event.SortOrder
import app.popup.PopupMenu.PopupMenuItem
import app.myhistory.MelriDorState
import comment.paragraph.api.CommentManager
import comment.paragraph.api.GetReplyCommentParagraph
import comment.ui.ReplyCommentItem
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphComment
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphReply
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.CommentsData
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.GetCommentArticleRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.ReplyCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserDeleteCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserGetUserCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserVoteCommentRequest
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.CommentTextView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.model.EditCommentDialogData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ui.comment.author.ArticleLikeItem
import ui.comment.author.AuthorCommentsView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The comment presenter of one page (story, chapter, publisher page or one comment's thread): it
 * loads the comments a page at a time from the web API into [commentsViewModel], tells
 * [commentNotifyListener] each time the rows change, and carries out what the rows, the sort menu
 * and the write box ask (like, delete, report, reply, edit). Screens go through [view] or
 * [callback], whichever they gave.
 */
class ArticleItemPresenter(
    private val pageType: CommentPageType,
    private val pageSize: Int = 20,
    allowComment: Boolean = true,
    allowSticker: Boolean = true,
    allowImage: Boolean = true,
    allowReply: Boolean = true,
    showOpenContent: Boolean = true,
    private val view: CommentView? = null,
    private val callback: CommentCallback? = null,
    private val commentNotifyListener: CommentNotifyListener? = null
) : ArticleItemListener {

    /**
     * The publisher page's comment tab: rows open their sheets and dialogs through [authorView],
     * and its menus through the page's [CommentCallback], when the page is one.
     */
    constructor(
        pagePresenterType: CommentPageType,
        view: AuthorCommentsView,
        commentNotifyListener: CommentNotifyListener
    ) : this(pageType = pagePresenterType, callback = view as? CommentCallback, commentNotifyListener = commentNotifyListener) {
        // The body of a secondary constructor runs after every property initializer and init block
        // of the primary one, so the null given at the declaration below cannot overwrite this
        // value.
        authorView = view
    }

    /**
     * Stays null on the primary constructor; openWriteBox and selectSticker try it before
     * callback, and pickComment tries it between view and callback.
     */
    private var authorView: AuthorCommentsView? = null

    /** The rows of the list and the page's comment settings. Paged by the server's key (-1). */
    val commentsViewModel = CommentsViewModel(
        pageType, -1, allowComment, allowSticker, allowImage, allowReply, showOpenContent
    )

    /**
     * Returns this, so the default fetchData and release of ArticleItemListener reach initialize
     * and detach here.
     */
    override val presenter: ArticleItemPresenter?
        get() = this

    /**
     * This init must stay below commentsViewModel, since initialize writes to it; placed above, it
     * would run while the property is still null.
     */
    init {
        // Every page pages by the server's key, also where the screen never calls initialize.
        initialize()
    }

    /**
     * SupervisorJob keeps a failing call from cancelling its siblings, and Dispatchers.Main lets
     * the coroutines write the view model and call the listener directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The running page load; stopLoading cancels only this job, not reply loads, likes or deletes.
     */
    private var loadJob: Job? = null
    /**
     * The collector of posted comments, kept so that only one runs at a time.
     */
    private var postedJob: Job? = null

    /**
     * These are lazy, so the service locator is first asked when a call needs them, not during
     * construction.
     */
    private val api by lazy { ServiceLocator.getWebServiceManager().getTitleCommentApi() }
    private val userManager by lazy { ServiceLocator.getUserManager() }
    private val commentManager by lazy { ServiceLocator.getCommentManager() }

    /** Pages by the server's load-more key from now on. */
    fun initialize() {
        // Both flags are set again after each resetState, as resetComments and onSortSelected do.
        commentsViewModel.isUsingLoadMore = true
        commentsViewModel.isLoadingAllowed = true
    }

    fun setArticle(article: Article) {
        commentsViewModel.setArticle(article)
    }

    /** Loads the first page, unless a load is running. */
    override fun loadComments() {
        // The watcher starts before the isLoading guard, so it starts even when a load is already
        // running.
        watchPosted()
        // A second call during a load is dropped instead of queued.
        if (commentsViewModel.isLoading) return
        commentsViewModel.loadMoreKey = null
        load(firstPage = true)
    }

    /**
     * While the list is shown, a comment posted on its story loads the list again, and a reply
     * loads that comment's replies into it.
     */
    private fun watchPosted() {
        // After detach cancels the scope's children this job is no longer active, so the next
        // loadComments starts a new collector.
        if (postedJob?.isActive == true) return
        postedJob = scope.launch {
            CommentManager.postedComments.collect { posted ->
                if (posted.obriZa != pageType.getObriZa()) return@collect
                val commentKey = posted.commentKey
                if (commentKey == null) refreshComments() else loadReplies(commentKey)
            }
        }
    }

    /** Loads the next page when there is one. */
    fun loadMore() {
        if (commentsViewModel.isLoading) return
        // Each route keeps its own paging key, and a null key means there is no next page. The
        // comment detail page always stores null, so it never pages.
        if (pageType is CommentPageType.MyCommentPage) {
            if (commentsViewModel.userLoadMoreKey != null) load(firstPage = false)
            return
        }
        if (pageType is CommentPageType.ParagraphPage) {
            if (commentsViewModel.loadMoreKeyParagraph != null) load(firstPage = false)
            return
        }
        if (commentsViewModel.loadMoreKey == null) return
        load(firstPage = false)
    }

    /** Drops the rows and loads again from the first page. */
    fun refreshComments() {
        // stopLoading comes first because it clears isLoading; without it, loadComments would
        // return at its guard and nothing would reload.
        stopLoading()
        resetComments()
        loadComments()
    }

    /** Drops the rows, the paging key and the sort choice, and shows the empty list. */
    fun resetComments() {
        commentsViewModel.resetState()
        // resetState turns paging off; the list pages by the server's key again.
        initialize()
        commentsViewModel.setSortOption(pageType.getDefaultSortOption())
        notifyList()
    }

    fun stopLoading() {
        // A cancelled load never reaches the line that clears isLoading, so the flag is cleared
        // here.
        loadJob?.cancel()
        commentsViewModel.isLoading = false
    }

    /** The screen went away: running calls are cancelled. */
    fun detach() {
        // cancelChildren leaves the scope itself alive, so the presenter can load again after
        // detach. It also stops the posted-comment watcher.
        scope.coroutineContext.cancelChildren()
        commentsViewModel.isLoading = false
    }

    private fun load(firstPage: Boolean) {
        // The flag is set before launching, so a second call made before the coroutine starts is
        // still refused.
        commentsViewModel.isLoading = true
        if (pageType is CommentPageType.MyCommentPage) {
            loadJob = scope.launch { loadMine(firstPage) }
            return
        }
        if (pageType is CommentPageType.ParagraphPage) {
            loadJob = scope.launch { loadParagraph(pageType, firstPage) }
            return
        }
        loadJob = scope.launch {
            // Chapter and comment-detail pages ask for one chapter's comments; any other page gets
            // null and asks for the whole story.
            val chapterGuid = when (pageType) {
                is CommentPageType.ChapterPage -> pageType.getChapterGuid()
                is CommentPageType.CommentDetailPage -> pageType.chapterGuid
                is CommentPageType.ParagraphPage -> pageType.getChapterGuid()
                else -> null
            }
            val result = await(
                api.getCommentsArticle(
                    GetCommentArticleRequest(
                        token = userManager.getSessionToken(),
                        article_guid = pageType.getObriZa(),
                        chapter_guid = chapterGuid,
                        sort = commentsViewModel.getSortOption().value,
                        limit = pageSize,
                        load_more_key = if (firstPage) null else commentsViewModel.loadMoreKey
                    )
                )
            )
            // isLoading is cleared before the error check, so a failed page can be asked for
            // again.
            commentsViewModel.isLoading = false
            if (result.isError) {
                val status = result.error
                // -1 and an empty text stand in when the result carries no error status.
                commentNotifyListener?.onFailure(status?.code ?: -1, status?.description.orEmpty())
                return@launch
            }
            val data = result.data
            // The old rows are dropped only once the first page has arrived, so a failed reload
            // leaves them shown.
            if (firstPage) commentsViewModel.clearComments()
            var rows = data?.comment_list.orEmpty()
            if (pageType is CommentPageType.CommentDetailPage) {
                // The detail page keeps only the row whose comment_id matches, so the list stays
                // empty when the returned page does not hold that comment.
                rows = rows.filter { it.comment_id == pageType.commentId }
            }
            commentsViewModel.loadMoreKey = if (pageType is CommentPageType.CommentDetailPage) null else data?.load_more_key
            // On the detail page the total is the number of rows kept, 0 or 1 for a single match;
            // elsewhere it is the server's count, or the page size when the count is missing.
            commentsViewModel.setTotalCount(if (pageType is CommentPageType.CommentDetailPage) rows.size else data?.count ?: rows.size)
            commentsViewModel.addLoadedComments(rows.map { toViewModel(it, 1) }, false, false)
            notifyList()
            if (pageType is CommentPageType.CommentDetailPage) {
                // The detail page then loads the replies of the one comment it shows.
                rows.firstOrNull()?.let { loadReplies(it.comment_key.orEmpty()) }
            }
        }
    }

    /** The signed-in user's own comments, newest first, a page at a time. */
    private suspend fun loadMine(firstPage: Boolean) {
        val result = await(
            api.userGetUserComment(
                UserGetUserCommentRequest(
                    userManager.getSessionToken(),
                    pageSize,
                    if (firstPage) null else commentsViewModel.userLoadMoreKey
                )
            )
        )
        // As in load, the flag is cleared before the error check.
        commentsViewModel.isLoading = false
        if (result.isError) {
            commentNotifyListener?.onFailure(result.error?.code ?: -1, result.error?.description.orEmpty())
            return
        }
        val data = result.data
        if (firstPage) commentsViewModel.clearComments()
        val rows = data?.comment_list.orEmpty()
        // A null key from the server ends paging, because loadMore checks this key.
        commentsViewModel.userLoadMoreKey = data?.load_more_key
        commentsViewModel.setTotalCount(data?.count ?: rows.size)
        // Every row on this page is the signed-in user's own, so each takes that user's id and the
        // own-comment flag true. A missing create_date becomes the current time.
        val ownId = userManager.getUser()?.userId?.toString().orEmpty()
        commentsViewModel.addLoadedComments(rows.map { row ->
            CommentViewModel(
                "${row.display_name.orEmpty()}#${row.comment_key.orEmpty()}",
                ownId,
                1,
                row.comment_message.orEmpty(),
                row.article_name.orEmpty(),
                row.chapter_title.orEmpty(),
                row.display_name.orEmpty(),
                "",
                row.comment_key.orEmpty(),
                row.comment_message.orEmpty(),
                row.create_date ?: Date(),
                false,
                0,
                0,
                null,
                pageType,
                true,
                ""
            )
        }, false, false)
        notifyList()
    }

    /** Where a paragraph's comments are asked for: its chapter, or the story when it has none. */
    private fun paragraphOwner(page: CommentPageType.ParagraphPage) = page.getChapterGuid() ?: page.articleId

    /** The comments of one paragraph, a page at a time, through the paragraph comment call. */
    private suspend fun loadParagraph(page: CommentPageType.ParagraphPage, firstPage: Boolean) {
        // The first page sends both key fields as null; later pages turn the stored comment key
        // into the reply key the call takes.
        val key = if (firstPage) null else commentsViewModel.loadMoreKeyParagraph
        val result = commentManager.getReplyCommentParagraph(
            paragraphOwner(page), null, page.paragraphIndex, "", commentsViewModel.getSortOption(),
            LoadMoreKeyParagraphReply(key?.last_comment_id, key?.last_create_micro_time)
        )
        commentsViewModel.isLoading = false
        if (result.isFailure) {
            paragraphFailure(result.failure)
            return
        }
        // The success value splits into the rows, the next key and the total count.
        val (rows, next, count) = result.success
        if (firstPage) commentsViewModel.clearComments()
        // With no last_reply_id the stored key becomes null and loadMore stops paging this route.
        commentsViewModel.loadMoreKeyParagraph = next.last_reply_id?.let { LoadMoreKeyParagraphComment(it, next.last_create_micro_time) }
        commentsViewModel.setTotalCount(count)
        // Each paragraph comment uses its own replyId as its thread key, depth 1.
        commentsViewModel.addLoadedComments(rows.map { toViewModel(it, it.replyId, 1) }, false, false)
        notifyList()
    }

    /** The replies to one paragraph comment, oldest first, put under it. */
    private suspend fun loadParagraphReplies(page: CommentPageType.ParagraphPage, commentKey: String) {
        // Replies come in ascending order from an empty key, so only their first page is loaded.
        val result = commentManager.getReplyCommentParagraph(
            paragraphOwner(page), commentKey, page.paragraphIndex, "", SortOption.ASCENDING, LoadMoreKeyParagraphReply()
        )
        if (result.isFailure) {
            paragraphFailure(result.failure)
            return
        }
        // Reply rows are built at depth 3 and then wrapped as view type 2, the same as in
        // loadReplies.
        val replies = result.success.first.map { CommentViewModel(toViewModel(it, commentKey, 3), 2) }
        commentsViewModel.handleUpdate(MelriDorState.InsertReplies(commentKey, replies, false))
        notifyList()
    }

    private fun paragraphFailure(failure: GetReplyCommentParagraph.Result?) {
        // The message is read only from a ServerFailure; any other failure reports an empty text,
        // and a null failure reports code -1.
        commentNotifyListener?.onFailure(failure?.code ?: -1, (failure as? GetReplyCommentParagraph.Result.ServerFailure)?.message.orEmpty())
    }

    /**
     * Reply loads are not kept in loadJob and do not touch isLoading, so they run beside page
     * loads and only detach cancels them.
     */
    private fun loadReplies(commentKey: String) {
        scope.launch {
            if (pageType is CommentPageType.ParagraphPage) {
                loadParagraphReplies(pageType, commentKey)
                return@launch
            }
            // A null load-more key fetches only the first page of replies, at most pageSize of
            // them.
            val result = await(api.getReplyCommentsArticle(ReplyCommentRequest(userManager.getSessionToken(), commentKey, pageSize, null)))
            if (result.isError) {
                commentNotifyListener?.onFailure(result.error?.code ?: -1, result.error?.description.orEmpty())
                return@launch
            }
            // The replies (view type 2, the reply row) take the place of any shown before under the comment.
            val replies = result.data?.reply_list.orEmpty().map { CommentViewModel(toViewModel(it, 3), 2) }
            commentsViewModel.handleUpdate(MelriDorState.InsertReplies(commentKey, replies, false))
            notifyList()
        }
    }

    private fun notifyList() {
        // The second argument is true when no further page exists; the last is the stored total
        // count.
        commentNotifyListener?.onCommentsLoaded(
            commentsViewModel.createListItems(),
            !commentsViewModel.hasMore(),
            null,
            commentsViewModel.commentCountInt
        )
    }

    /** A comment record as a row; the row's key is "name#commentKey", as the rows read it back. */
    private fun toViewModel(data: CommentsData, depth: Int): CommentViewModel {
        // Each thread has its own formatter from DATE_FORMAT; a missing or unparsable date becomes
        // the current time.
        val date = data.create_date?.let { runCatching { DATE_FORMAT.get()!!.parse(it) }.getOrNull() } ?: Date()
        // A comment counts as the user's own only when someone is signed in and the ids match, so
        // a guest owns none.
        val ownId = userManager.getUser()?.userId?.toString()
        val authorId = data.user_id.toString()
        return CommentViewModel(
            "${data.display_name.orEmpty()}#${data.comment_key.orEmpty()}",
            authorId,
            depth,
            data.comment_text.orEmpty(),
            data.chapter_title.orEmpty(),
            "",
            data.display_name.orEmpty(),
            "",
            data.comment_id.toString(),
            data.comment_text.orEmpty(),
            date,
            data.is_sticker_only == 1,
            data.reply_count,
            0,
            null,
            pageType,
            ownId != null && ownId == authorId,
            data.delete_reason.orEmpty()
        )
    }

    /** A paragraph comment or reply as a row, under the key [commentKey] of its thread. */
    private fun toViewModel(item: ReplyCommentItem, commentKey: String, depth: Int): CommentViewModel {
        val ownId = userManager.getUser()?.userId?.toString()
        return CommentViewModel(
            "${item.displayName}#$commentKey", item.userId, depth, item.message, "", "", item.displayName, "",
            item.replyId, item.message, item.createDate ?: Date(), false, 0, 0, null, pageType,
            ownId != null && ownId == item.userId, ""
        )
    }

    /**
     * An empty string when the row has no commentId; deletes, likes, reports and reply loads all
     * use this value.
     */
    private fun commentKeyOf(item: CommentViewModel) = item.commentId.orEmpty()

    /**
     * An empty string when nobody is signed in.
     */
    private fun userId() = userManager.getUser()?.userId?.toString().orEmpty()

    //region Rows

    override fun onPageChanged(pageNumber: Int) = loadMore()

    override fun openCommentMenu(anchor: View, item: CommentViewModel) {
        // A call through view returns a non-null Unit, so the elvis falls through to callback only
        // when view is null, and nothing happens when both are null.
        view?.showCommentMenu(anchor, item, userId()) ?: callback?.showCommentMenu(anchor, item, userId())
    }

    override fun pickComment(commentViewModel: CommentViewModel) {
        // The pinned rows, without any entry that is not a CommentViewModel.
        val picked = commentsViewModel.pinnedComments.filterIsInstance<CommentViewModel>()
        view?.showPickCommentSheet(pageType, pageType.getObriZa(), picked, commentViewModel)
            ?: authorView?.openCommentPage(pageType, pageType.getObriZa(), picked, commentViewModel)
            ?: callback?.onPickComment(pageType, pageType.getObriZa(), picked, commentViewModel)
    }

    override fun unpickComment(commentViewModel: CommentViewModel) {
        // Only the local list changes; no request is made here.
        commentsViewModel.removePickedComment(commentViewModel)
        notifyList()
    }

    /** Likes the comment; a guest is asked to sign in first. */
    override fun likeComment(commentViewModel: CommentViewModel) {
        if (!userManager.isLoggedIn()) {
            view?.logLikeComment() ?: callback?.onLoginRequired()
            return
        }
        val liked = commentViewModel.liked
        // The like is switched at once and restored on error. For example, an unliked row sends
        // vote 1 and shows liked; a failed call sets it back to vote != 1, which is false.
        val vote = if (liked.get()) 0 else 1
        liked.set(vote == 1)
        scope.launch {
            val result = await(api.userVoteComment(UserVoteCommentRequest(userManager.getSessionToken(), commentKeyOf(commentViewModel), vote)))
            if (result.isError) liked.set(vote != 1)
        }
    }

    override fun onFirstTargetClick(commentViewModel: CommentViewModel) {
        // Only a chapter page opens the chapter; every other page opens the story's detail, and
        // only through callback.
        val chapterGuid = (pageType as? CommentPageType.ChapterPage)?.getChapterGuid()
        if (chapterGuid != null) {
            view?.openChapter(pageType.getObriZa(), chapterGuid, false, true)
                ?: callback?.openChapter(pageType.getObriZa(), chapterGuid, false, true)
        } else {
            callback?.openArticleDetail(pageType.getObriZa())
        }
    }

    override fun onSecondTargetClick(commentViewModel: CommentViewModel) = expandReplies(commentViewModel)

    override fun hideComment(commentViewModel: CommentViewModel) {
        // Hiding and blocking only drop the row from the local list.
        commentsViewModel.removeComment(commentViewModel)
        notifyList()
    }

    override fun blockComment(commentViewModel: CommentViewModel) = hideComment(commentViewModel)

    /** Deletes the user's own comment on the server, then from the list. */
    override fun deleteComment(commentViewModel: CommentViewModel) {
        scope.launch {
            val result = await(api.userDeleteComment(UserDeleteCommentRequest(userManager.getSessionToken(), commentKeyOf(commentViewModel))))
            if (result.isError) {
                commentNotifyListener?.onFailure(result.error?.code ?: -1, result.error?.description.orEmpty())
            } else {
                commentsViewModel.removeComment(commentViewModel)
                // The total drops by one but never below zero, so a count of 0 stays 0.
                commentsViewModel.setTotalCount((commentsViewModel.commentCountInt - 1).coerceAtLeast(0))
                notifyList()
            }
        }
    }

    override fun editComment(commentViewModel: CommentViewModel) {
        val data = CommentDialogData(pageType, EditCommentDialogData.Comment(commentKeyOf(commentViewModel), commentKeyOf(commentViewModel), commentViewModel.body.orEmpty()), true)
        openWriteBox(CommentDialogType.CommentDialog(data))
    }

    override fun reportComment(commentViewModel: CommentViewModel) {
        // Paragraph pages report with the paragraph-comment report type; every other page uses the
        // plain comment type.
        if (pageType is CommentPageType.ParagraphPage) {
            val type = ReportPageType.CommentParagraph(commentKeyOf(commentViewModel))
            view?.showReportParagraph(type) ?: callback?.onReportParagraph(type)
        } else {
            val type = ReportPageType.Comment(commentKeyOf(commentViewModel))
            view?.showReportComment(type) ?: callback?.onReportComment(type)
        }
    }

    override fun expandReplies(commentViewModel: CommentViewModel) = loadReplies(commentKeyOf(commentViewModel))

    override fun collapseReplies(commentViewModel: CommentViewModel) {
        // Drops the reply rows under this comment locally; the next expand asks the server again.
        commentsViewModel.removeReplies(commentKeyOf(commentViewModel))
        notifyList()
    }

    override fun replyComment(commentViewModel: CommentViewModel) {
        val data = CommentDialogData(pageType, null, false)
        // The reply dialog takes the comment's key, tag text and nickname label.
        openWriteBox(
            CommentDialogType.ReplyDialog(data, commentKeyOf(commentViewModel), commentViewModel.tagText, commentViewModel.nicknameLabel)
        )
    }

    override fun formatCommentText(item: CommentViewModel, commentTextView: CommentTextView): Spanned =
        HtmlCompat.fromHtml(item.body.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)

    //endregion

    //region Write box and sort menu

    override fun onCommentItemClick(item: ArticleLikeItem) {
        // The item's own dialog type is used when it has one; otherwise a new-comment dialog for
        // this page opens.
        val type = item.commentDialogType ?: CommentDialogType.CommentDialog(CommentDialogData(pageType))
        openWriteBox(type)
    }

    override fun selectSticker(sticker: Sticker) {
        authorView?.stickerSelected(sticker) ?: callback?.onStickerSelected(sticker)
    }

    /** The add row's Sticker or Image: the write box opens on the stickers or the image picking. */
    override fun onImageOrStickerSelected(type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        val item = commentsViewModel.commentSettings
        // The dialog type comes from the page's comment settings, falling back to a new-comment
        // dialog.
        openWriteBox(item.commentDialogType ?: CommentDialogType.CommentDialog(CommentDialogData(pageType)), type)
    }

    private fun openWriteBox(type: CommentDialogType, imageOrSticker: WriteCommentBoxViewModel.ImageOrStickerType? = null) {
        // view is never tried here: only the publisher-page view and the callback open the write
        // box.
        authorView?.openWriteDialog(type, imageOrSticker) ?: callback?.openWriteBox(type, imageOrSticker)
    }

    override fun onSortClicked(anchor: View) {
        val current = commentsViewModel.getSortOption()
        // One entry per SortOption, checked when it is the current one. SortOrder.valueOf throws
        // unless each SortOption has a SortOrder of the same name.
        val items = SortOption.values().map { option ->
            PopupMenuItem(option, SortOrder.valueOf(option.name).label).also { it.isChecked = option == current }
        }
        // The publisher page and the comment detail screen give no callback: their screen shows the menu.
        (callback ?: authorView as? CommentCallback ?: view as? CommentCallback)?.showPopupMenu(anchor, items)
    }

    override fun onSortSelected(sortOption: SortOrder) {
        val option = SortOption.valueOf(sortOption.name)
        // Picking the current order again changes nothing and does not reload.
        if (option == commentsViewModel.getSortOption()) return
        // Loading is stopped first so loadComments passes its guard. Paging is turned on again
        // after resetState, and the new order is set after the reset so the reset cannot replace
        // it.
        stopLoading()
        commentsViewModel.resetState()
        initialize()
        commentsViewModel.setSortOption(option)
        loadComments()
    }

    //endregion

    private companion object {
        /**
         * SimpleDateFormat keeps parse state between calls, so each thread gets its own instance.
         */
        val DATE_FORMAT = object : ThreadLocal<SimpleDateFormat>() {
            // Reads server times as year-month-day hours:minutes:seconds, with a fixed US locale
            // so parsing does not depend on the device language.
            override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        }
    }
}
