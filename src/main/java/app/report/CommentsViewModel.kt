/*
 * Keeps the state behind a comment list screen and flattens it into ListItem rows for display. Two
 * lists hold the rows: commentsViewModel for loaded comments and pinnedComments for picked ones.
 * Pages enter through addLoadedComments, and single edits arrive as a MelriDorState in
 * handleUpdate, which applies the change to both lists by matching commentNumber and commentKey.
 * Observable counters and settings are shared with header items: totalCount and pinnedCount are
 * summed into commentCount, and setting the article or chapter copies their comment flags into
 * commentSettings. hasMore reads the load-more key or page count for the page type, and
 * createListItems combines it with isLoading and the load state to choose footers.
 */
package app.report

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.access.ServiceLocator
import app.article.CommentPageSource
import app.article.CommentViewModel
import app.article.DateHeaderItem
import app.article.ItemSection
import app.article.SortOptionItem
import app.binding.intValue
import app.binding.setIntValue
import app.binding.value
import app.event.CacheMap
import app.event.ResourceUtils
import app.event.SortOption
import app.event.WhenUtils
import adapter.CommentStateViewModel
import app.list.ListItem
import app.ui.items.LoadMoreFooter
import com.dorvoza.readawrite.business.users.UserStatus
import app.items2.CommentHeaderViewModel
import app.items2.CommentSortHeaderItem
import app.items2.EmptyCommentItem
import app.items2.SeeMoreItem
import app.items2.TextColorItem
import com.dorvoza.readawrite.utils.Logger
import app.text.ArticleTextModel
import app.ui.PageListViewModel
import common.ResourceHelper
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LoadMoreKeyParagraphComment
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.LoadMoreKey
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.PublisherGetPublisherArticleCommentLoadMoreKeyData
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserGetUserCommentLoadMoreKeyData
import com.dorvoza.readawrite.ui.main.comment.MyCommentFilterType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog
import ui.comment.author.ArticleLikeItem
import app.myhistory.MelriDorState

/**
 * The flags seed commentSettings, and withMargin goes to commentHeader. Property initializers
 * below read the constructor parameter commentPageType, so later assigning the commentPageType
 * property changes what methods see. It does not change the default sort, header sources, article
 * or chapter built at construction.
 */
class CommentsViewModel(
    commentPageType: CommentPageType,
    var pageIndex: Int,
    allowComment: Boolean,
    allowSticker: Boolean,
    allowImage: Boolean,
    allowReply: Boolean,
    withMargin: Boolean) {

    /**
     * Each null argument leaves its setting as it is; only non-null values are written into
     * commentSettings.
     */
    fun updateSettings(
            allowComment: Boolean?,
            allowSticker: Boolean?,
            allowImage: Boolean?,
            ratingInfo: RatingInfo?,
            commentDialogType: CommentDialogType?
    ) {
        with(commentSettings) {
            allowComment?.let {
                this.allowComment.set(it)
            }

            allowSticker?.let {
                allowStickerComment.set(it)
            }

            allowImage?.let {
                hideRating.set(it)
            }

            ratingInfo?.let {
                setRatingInfo(it)
            }

            commentDialogType?.let {
                setCommentType(it)

                // reply.allowAnonymous may be null; comparing it with true turns null into false.
                allowAnonymousComment.set(it.reply.allowAnonymous == true)
            }
        }
    }

    fun setArticle(value: Article?) = article.set(value)
    fun setChapter(value: ArticleChapter?) = chapter.set(value)

    /**
     * Cursor for the next page on publisher, article, chapter, comment detail and single-article
     * pages; when pageIndex is -1, hasMore treats null here as no further page.
     */
    var loadMoreKey: LoadMoreKey? = null

    /**
     * Paragraph pages take the guid from their page type and every other type from the current
     * chapter; missing values become an empty string.
     */
    val chapterGuid
        get() = if (commentPageType is CommentPageType.ParagraphPage) {
            (commentPageType as CommentPageType.ParagraphPage).getChapterGuid().orEmpty()
        } else {
            chapter.value()?.chapterGuid.orEmpty()
        }
    val chapterTitle get() = chapter.value()?.chapterTitle.orEmpty()
    val chapterSubTitle get() = chapter.value()?.chapterSubtitle.orEmpty()

    /**
     * Cursor that hasMore checks on paragraph pages.
     */
    var loadMoreKeyParagraph: LoadMoreKeyParagraphComment? = null

    /**
     * Reply state per comment key; sub-reply insertion checks it for Expanded when setting each
     * row's state.
     */
    val commentStates = HashMap<String, ReplyState>()
    /**
     * Cursor for the all-articles filter of MyCommentPage.
     */
    var publisherLoadMoreKey: PublisherGetPublisherArticleCommentLoadMoreKeyData? = null

    /**
     * Cursor for the MyComment filter.
     */
    var userLoadMoreKey: UserGetUserCommentLoadMoreKeyData? = null

    /**
     * isLoading and isShowingTapToRetry are set by callers and read by shouldAddLoadingItem and
     * the footer choice in createListItems.
     */
    var isLoading = false
    var isShowingTapToRetry = false
    /**
     * When pageIndex is not -1, hasMore compares this with totalCount divided by 20, rounded up.
     */
    var pageCount = 0
    private var lastEditDate = null as String?
    var focusedComment = null as CommentViewModel?
    var isLoadingAllowed = false
    /**
     * While false, createListItems adds no comment rows and hasMore always returns true.
     */
    var isUsingLoadMore = false
    /**
     * The private setter keeps the same cache instance for the life of this object; clearCache
     * empties it.
     */
    var commentCache = CacheMap<String, ArticleTextModel>(100)
        private set
    /**
     * hasMultiPages is true only when this is above 1, and only then does addLoadedComments put a
     * SortOptionItem at the top.
     */
    var selectedCommentIndex = -1

    var commentPageType = commentPageType

    /**
     * Resolved during construction, because commentSettings below calls isLoggedIn while it is
     * being built.
     */
    private val userManager: UserService by lazy { ServiceLocator.getUserService() }

    /**
     * The default sort comes from the page type; getSortOption falls back to DESCENDING if the
     * field is ever null.
     */
    private val sortOption = ObservableField(commentPageType.getDefaultSortOption())
    private val commentCount = ObservableInt()
    private val commentHeaderViewModel = CommentHeaderViewModel(commentPageType.getRootPageSource())
    val commentSettings = ArticleLikeItem(userManager.isLoggedIn(), allowComment, allowSticker, allowImage, allowReply, commentPageSource = commentPageType.getRootPageSource())
    /**
     * commentHeader gets the same commentCount and sortOption observables, so it sees new values
     * without being rebuilt.
     */
    val commentHeader = CommentSortHeaderItem(commentCount, true, sortOption, commentPageType.getRootPageSource(), withMargin)
    private var separatorItem = TextColorItem()
    private val emptyItem = EmptyCommentItem()
    private val emptyText = EmptyCommentItem(true)
    /**
     * createListItems shows this when more pages exist, nothing is loading and the load state is
     * Error.
     */
    val commentStateItem = CommentStateViewModel(true, "")
    /**
     * Used only on detail and my-comment pages for non-idle states; createListItems overwrites its
     * retry, loading and message fields when it shows it.
     */
    private val maintenanceItem = CommentStateViewModel(true, null, UserStatus.FULL_ITEM)
    /**
     * The text starts empty and is filled each time createListItems shows it, either from the
     * Maintenance state or with a fixed default.
     */
    private val maintenanceMessage = PageListViewModel("", ResourceHelper.getAttrColor(2130968680))
    // Shown on a paragraph page to guests when anonymous comments are not allowed
    private val notAllowAnonymousMessage = PageListViewModel(ResourceUtils.getString(2131886460), ResourceHelper.getAttrColor(2130968668), "notAllowAnonymous")
    // Shown on a paragraph page when comments are turned off
    private val disableCommentMessage = PageListViewModel(ResourceUtils.getString(2131886457), ResourceHelper.getAttrColor(2130968684), "disableComment")
    /**
     * Main row list. It holds comment rows of several view types, ItemSection groups, and at most
     * one SortOptionItem. Reply rows carry their parent's commentKey, which the insert and remove
     * helpers use to find a comment's block.
     */
    private val commentsViewModel = ArrayList<ListItem>()
    /**
     * Reply rows in this list are copies made by toCommentSubItems, separate instances from the
     * rows in commentsViewModel.
     */
    val pinnedComments = ArrayList<ListItem>()
    /**
     * Seeded with the obriZa from the page type. The chapter gets real values only on ChapterPage;
     * other types get empty strings. Setting either later through setArticle or setChapter
     * rewrites commentSettings through the callbacks in init.
     */
    private val article = ObservableField(Article(commentPageType.getObriZa()))
    private val chapter = ObservableField(
        ArticleChapter(
            (commentPageType as? CommentPageType.ChapterPage)?.getObriZa() ?: "",
            (commentPageType as? CommentPageType.ChapterPage)?.getChapterGuid() ?: ""
        )
    )
    /**
     * Counts comments that addCommentToList added locally on top of totalCount; setTotalCount
     * resets it to 0.
     */
    private var pinnedCount = ObservableInt(0)
    private val totalCount = ObservableInt(0)
    val ratingInfo = ObservableField<RatingInfo>()

    /**
     * Set through setLoadState; createListItems reads it to pick error and maintenance rows.
     */
    private var selectedState: MelriDorViewModel = MelriDorViewModel.Idle

    /**
     * The callbacks are registered after all fields exist, so the initial article and chapter do
     * not trigger them. commentSettings keeps the constructor flags until a new value is set.
     */
    init {

        // Keeps commentCount equal to totalCount plus pinnedCount. For example, totalCount 37 with
        // pinnedCount 2 gives 39. The pinnedCount callback below does the same sum from the other
        // side.
        totalCount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val value = (sender as ObservableInt).get()
                commentCount.set(value + pinnedCount.intValue())
            }
        })

        pinnedCount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val value = (sender as ObservableInt).get()
                commentCount.set(value + totalCount.intValue())
            }
        })

        article.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null article is ignored, so the previous settings stay in place.
                val newArticle = (sender as ObservableField<Article?>).get() ?: return
                with(commentSettings) {
                    this.allowComment.set(newArticle.isAllowComment)
                    allowStickerComment.set(newArticle.isAllowStickerComment)
                    hideRating.set(newArticle.isHideRating)
                    allowAnonymousComment.set(newArticle.isAllowAnonymousComment)
                }
            }
        })

        // The article and chapter write the same four settings, so whichever was set last decides
        // them; a null chapter is ignored.
        chapter.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val chapter = (sender as ObservableField<ArticleChapter?>).get() ?: return
                with(commentSettings) {
                    this.allowComment.set(chapter.isAllowComment)
                    allowStickerComment.set(chapter.isAllowCommentSticker)
                    hideRating.set(chapter.isHideRating)
                    allowAnonymousComment.set(chapter.isAllowAnonymousComment)
                }
            }
        })
    }

    val isChapterPage get() = commentPageType is CommentPageType.ChapterPage
    private val hasMultiPages get() = selectedCommentIndex > 1
    private fun isLoadingDisabled(): Boolean = false

    private fun isArticlePageType(type: CommentPageType) = type is CommentPageType.ArticlePage
    private fun isChapterPageType(type: CommentPageType) = type is CommentPageType.ChapterPage

    /**
     * Each wrapper runs one shared list helper on either commentsViewModel or pinnedComments.
     * handleUpdate calls both, so a comment shown in both places changes in both.
     */
    private fun updateTextInComments(newText: String, commentNumber: String, commentKey: String) {
        updateTextInList(commentsViewModel, newText, commentNumber, commentKey)
    }
    private fun updateStatusInComments(statusMessage: String, commentNumber: String, commentKey: String) {
        updateStatusInList(commentsViewModel, statusMessage, commentNumber, commentKey)
    }
    private fun updateRatingInComments(isRating: Boolean, commentNumber: String, commentKey: String) {
        updateRatingInList(commentsViewModel, isRating, commentNumber, commentKey)
    }
    private fun replaceInComments(newItem: CommentViewModel) {
        replaceInList(commentsViewModel, newItem)
    }
    private fun updateTextInPinned(newText: String, commentNumber: String, commentKey: String) {
        updateTextInList(pinnedComments, newText, commentNumber, commentKey)
    }
    private fun updateStatusInPinned(statusMessage: String, commentNumber: String, commentKey: String) {
        updateStatusInList(pinnedComments, statusMessage, commentNumber, commentKey)
    }
    private fun updateRatingInPinned(isRating: Boolean, commentNumber: String, commentKey: String) {
        updateRatingInList(pinnedComments, isRating, commentNumber, commentKey)
    }
    private fun replaceInPinned(newItem: CommentViewModel) {
        replaceInList(pinnedComments, newItem)
    }

    /**
     * Rewrites the reply rows under one comment. The first row with the key is the parent; if it
     * is also the last such row, no reply rows are shown yet. Otherwise the old rows of view type
     * 2 or 4 are removed first, so calling again does not duplicate them. Example: if a1 and a2
     * have type 2, [A, a1, a2, B] with three new replies becomes [A, n1, n2, n3, B].
     */
    private fun insertRepliesIntoComments(commentKey: String, replies: List<ListItem>, isAdmin: Boolean) {
        val firstIndex = commentsViewModel.indexOfFirst { it is CommentViewModel && it.commentKey == commentKey }

        if (firstIndex < 0) return

        val lastIndex = commentsViewModel.indexOfLast { it is CommentViewModel && it.commentKey == commentKey }

        // The parent's reply total is set to the size of the new list, not added to it.
        val isDirectComment = firstIndex == lastIndex
        (commentsViewModel[firstIndex] as CommentViewModel).setTotalReplies(replies.size)
        if (isDirectComment) {
            if (isAdmin) {
                val replyList = ArrayList(replies.filterIsInstance<CommentViewModel>())
                (commentsViewModel[firstIndex] as CommentViewModel).updateRepliesFromList(replyList)
                return
            }
            (commentsViewModel[firstIndex] as CommentViewModel).hideReplies()
        } else {
            commentsViewModel.removeAll {
                it is CommentViewModel && it.commentKey == commentKey && (it.viewType == 2 || it.viewType == 4)
            }
        }

        val lastReplyIndex = replies.lastIndex
        // Only the last reply gets true as its first flag; the second flag is false for all.
        replies.forEachIndexed { index, item ->
            if (item is CommentViewModel) {
                item.setReplyRowState(index == lastReplyIndex, false)
            }
        }
        // Replies go directly after the parent, before any later comment.
        commentsViewModel.addAll(firstIndex + 1, replies)
    }

    /**
     * Adds sub-replies under a comment without removing rows already shown. The parent is the
     * first non-hidden row with the key. The block ends at the last row that either has that key
     * and is not hidden, or is hidden with pageLabel equal to the key; the new rows go after it.
     */
    private fun insertSubRepliesIntoComments(
        commentKey: String,
        subReplies: List<ListItem>,
        totalMessage: Int,
        isAdmin: Boolean
    ) {
        val firstIndex = commentsViewModel.indexOfFirst { it is CommentViewModel && !it.isHiddenType && it.commentKey == commentKey }

        if (firstIndex < 0) return

        val lastIndex = commentsViewModel.indexOfLast {
            it is CommentViewModel &&
                ((it.isHiddenType && it.pageLabel == commentKey) || (!it.isHiddenType && it.commentKey == commentKey))
        }

        // The parent's total comes from totalMessage, not from the number of rows passed.
        val isDirectComment = firstIndex == lastIndex
        (commentsViewModel[firstIndex] as CommentViewModel).setTotalReplies(totalMessage)
        if (isDirectComment) {
            if (isAdmin) {
                (commentsViewModel[firstIndex] as CommentViewModel).updateReplyCount(totalMessage)
                return
            }
            (commentsViewModel[firstIndex] as CommentViewModel).hideReplies()
        }

        commentsViewModel.addAll(lastIndex + 1, subReplies)
        // Every hidden row labelled with this key, old and new, gets its row state set again. Only
        // the last one is marked last, and all take the expanded flag from commentStates.
        val subItems = commentsViewModel.filter { it is CommentViewModel && it.isHiddenType && it.pageLabel == commentKey }
        subItems.forEachIndexed { index, item ->
            (item as? CommentViewModel)?.setReplyRowState(
                index == subItems.lastIndex,
                commentStates[commentKey] is ReplyState.Expanded
            )
        }
    }

    /**
     * Runs the same steps as insertRepliesIntoComments, but on the pinned list. Here the old reply
     * rows have view type 6, and the new ones are view type 6 copies.
     */
    private fun insertRepliesIntoPinned(commentKey: String, replies: List<ListItem>, isAdmin: Boolean) {
        val firstIndex = pinnedComments.indexOfFirst { it is CommentViewModel && it.commentKey == commentKey }

        if (firstIndex < 0) return

        val lastIndex = pinnedComments.indexOfLast { it is CommentViewModel && it.commentKey == commentKey }

        val isDirectComment = firstIndex == lastIndex
        (pinnedComments[firstIndex] as CommentViewModel).setTotalReplies(replies.size)
        if (isDirectComment) {
            if (!isAdmin) {
                val replyList = ArrayList(replies.filterIsInstance<CommentViewModel>())
                (pinnedComments[firstIndex] as CommentViewModel).updateRepliesFromList(replyList)
                return
            }
            (pinnedComments[firstIndex] as CommentViewModel).hideReplies()
        } else {
            pinnedComments.removeAll { it is CommentViewModel && it.commentKey == commentKey && it.viewType == 6 }
        }

        val items = replies.toCommentSubItems()
        // replies must hold at least one CommentViewModel, because last() throws
        // NoSuchElementException on an empty list; insertReply always supplies one.
        items.last().setReplyRowState(true, false)
        pinnedComments.addAll(firstIndex + 1, items)
    }

    /**
     * Pinned counterpart of insertSubRepliesIntoComments; the added rows are view type 6 copies of
     * the given sub-replies.
     */
    private fun insertSubRepliesIntoPinned(
        commentKey: String,
        subReplies: List<ListItem>,
        totalMessage: Int,
        isAdmin: Boolean
    ) {
        val firstIndex = pinnedComments.indexOfFirst { it is CommentViewModel && !it.isHiddenType && it.commentKey == commentKey }

        if (firstIndex < 0) return

        val lastIndex = pinnedComments.indexOfLast {
            it is CommentViewModel &&
                ((it.isHiddenType && it.pageLabel == commentKey) || (!it.isHiddenType && it.commentKey == commentKey))
        }

        val isDirectComment = firstIndex == lastIndex
        (pinnedComments[firstIndex] as CommentViewModel).setTotalReplies(totalMessage)
        if (isDirectComment) {
            if (!isAdmin) {
                (pinnedComments[firstIndex] as CommentViewModel).updateReplyCount(totalMessage)
                return
            }
            (pinnedComments[firstIndex] as CommentViewModel).hideReplies()
        }

        pinnedComments.addAll(lastIndex + 1, subReplies.toCommentSubItems())
        val subItems = pinnedComments.filter { it is CommentViewModel && it.isHiddenType && it.pageLabel == commentKey }
        subItems.forEachIndexed { index, item ->
            (item as? CommentViewModel)?.setReplyRowState(
                index == subItems.lastIndex,
                commentStates[commentKey] is ReplyState.Expanded
            )
        }
    }

    // Copies the comments with view type 6 (sub comment)
    private fun List<ListItem>.toCommentSubItems() =
        filterIsInstance<CommentViewModel>().map { CommentViewModel(it, 6) }

    /**
     * Adds one loaded page; a null list does nothing. The split result gives header items, added
     * as they are, and section items, wrapped in one ItemSection placed after them.
     */
    fun addLoadedComments(comments: List<CommentViewModel>?, isNewComment: Boolean, addToTop: Boolean) {
        if (comments != null) {
            val splitComments = CommentSplitter.split(comments)
            val items = ArrayList<ListItem>()
            // Clears out rows with empty display text and the old sort row. A row whose
            // displayText is null stays, because null never equals 0.
            commentsViewModel.removeAll {
                (it as? CommentViewModel)?.displayText?.length == 0 || it is SortOptionItem
            }
            items.addAll(splitComments.headerItems)
            if (splitComments.sectionItems.isNotEmpty()) {
                items.add(ItemSection(splitComments.sectionItems, commentPageType.getRootPageSource()))
            }
            // New comments follow the sort rule in addComments. Otherwise addToTop prepends the
            // page and the default appends it.
            if (isNewComment) {
                addComments(items)
            } else if (addToTop) {
                commentsViewModel.addAll(0, items)
            } else {
                commentsViewModel.addAll(items)
            }
            // The sort row goes above everything, including rows that were just prepended.
            if (hasMultiPages) {
                commentsViewModel.add(0, SortOptionItem(getSortOption()))
            }
            // Marks rows that are also in pinnedComments as pinned.
            syncPickedState()
        }
    }

    /**
     * Puts one new comment into an ItemSection: the first section under DESCENDING, the last under
     * ASCENDING, or a new section appended when none exists. Under ASCENDING it is skipped while
     * more pages exist, and under any other sort it is skipped. Skipped comments do not raise the
     * count.
     */
    fun addCommentToList(newComment: CommentViewModel) {
        val newItems = CommentSplitter.split(listOf(newComment)).sectionItems

        if (sortOption.value() == SortOption.DESCENDING) {
            val firstIndexSection = commentsViewModel.filterIsInstance<ItemSection>().firstOrNull()
            firstIndexSection?.addItems(newItems) ?: run { commentsViewModel.add(ItemSection(newItems, commentPageType.getRootPageSource())) }
        } else {
            if (sortOption.value() != SortOption.ASCENDING || hasMore()) {
                return
            }
            val lastIndexedSection = commentsViewModel.filterIsInstance<ItemSection>().lastOrNull()
            lastIndexedSection?.addItems(newItems) ?: run { commentsViewModel.add(ItemSection(newItems, commentPageType.getRootPageSource())) }
        }

        // Raises commentCount by one through the pinnedCount callback without touching totalCount.
        // For example, total 10 with pinnedCount 0 shows 11.
        pinnedCount.setIntValue(pinnedCount.intValue() + 1)
    }

    /**
     * Builds the full reply list for the parent: existing rows with its key and view type 2, 4 or
     * 6 (from the pinned list when isAdmin, else the main list), plus the new reply at the end.
     * The insert helpers rebuild rows from it, so two shown replies give a list of three.
     * Paragraph pages send a sub-reply update whose total is the new reply's totalReplies plus
     * one.
     */
    fun insertReply(newReply: CommentViewModel, isAdmin: Boolean) {
        val replyComments = if (isAdmin) pinnedComments else commentsViewModel
        val items = ArrayList(
            replyComments.filterIsInstance<CommentViewModel>()
                .filter { it.commentKey == newReply.commentKey && (it.viewType == 2 || it.viewType == 4 || it.viewType == 6) })
        items.add(newReply)
        val updateMode = if (newReply.pageType is CommentPageType.ParagraphPage) {
            MelriDorState.InsertSubReplies(isAdmin, newReply.commentKey, items, newReply.totalReplies + 1)
        } else {
            MelriDorState.InsertReplies(newReply.commentKey, items, isAdmin)
        }

        handleUpdate(updateMode)
    }

    /**
     * DESCENDING puts the rows before all others. ASCENDING appends them only when no more pages
     * remain. In every other case they are dropped.
     */
    fun addComments(comments: List<ListItem>) {
        if (sortOption.value() == SortOption.DESCENDING) {
            commentsViewModel.addAll(0, comments)
        } else if (sortOption.value() == SortOption.ASCENDING && hasMore().not()) {
            commentsViewModel.addAll(comments)
        }
    }

    /**
     * Removes only this row, matched by equality, from the main list; its reply rows and any
     * pinned copy stay. handleUpdate with RemoveComment drops a whole block.
     */
    fun removeComment(deletedComment: CommentViewModel) {
        commentsViewModel.remove(deletedComment)
    }

    /** Drops the reply rows shown under the comment with this key; the comment stays. */
    fun removeReplies(commentKey: String) {
        commentsViewModel.removeAll { it is CommentViewModel && it.commentKey == commentKey && (it.viewType == 2 || it.viewType == 4) }
    }

    /**
     * Replaces the pinned list, then marks matching main rows. Rows pinned before keep their flag,
     * because syncPickedState only sets it to true.
     */
    fun setPickedComments(pickedComments: List<CommentViewModel>) {
        pinnedComments.clear()
        pinnedComments += pickedComments
        syncPickedState()
    }
    /**
     * The new pick goes to the top of the pinned list; only the first matching main row is marked.
     */
    fun addPickedComment(pickedComment: CommentViewModel) {
        pinnedComments.add(0, pickedComment)
        commentsViewModel.filterIsInstance<CommentViewModel>()
            .firstOrNull { it.commentNumber == pickedComment.commentNumber && it.commentKey == pickedComment.commentKey }
            ?.apply {
                setPinned(true)
            }
    }

    /**
     * Removes every pinned row with the key, replies included, then unpins the first matching main
     * row.
     */
    fun removePickedComment(pickedComment: CommentViewModel) {
        removePinnedByKey(pickedComment.commentKey)
        commentsViewModel.filterIsInstance<CommentViewModel>()
            .firstOrNull { it.commentNumber == pickedComment.commentNumber && it.commentKey == pickedComment.commentKey }
            ?.apply {
                setPinned(false)
            }
    }

    /**
     * Checks each pinned comment against the main list and marks the first match by number and
     * key; the work grows with the product of the two list sizes.
     */
    private fun syncPickedState() {
        pinnedComments.filterIsInstance<CommentViewModel>().forEach { pinnedItem ->
            commentsViewModel.filterIsInstance<CommentViewModel>()
                .find { pinnedItem.commentNumber == it.commentNumber && pinnedItem.commentKey == it.commentKey }
                ?.apply {
                    setPinned(true)
                }
        }
    }

    /**
     * Rebuilds the list without rows of that key; items that are not CommentViewModel are dropped
     * as well.
     */
    private fun removePinnedByKey(key: String) {
        val result = pinnedComments.filterIsInstance<CommentViewModel>().filter { it.commentKey != key }
        pinnedComments.clear()
        pinnedComments += result
    }

    fun clearCache() {
        commentCache.clear()
    }

    /**
     * Clears only the main rows; pinned rows, cursors and counts stay, while resetState clears
     * more.
     */
    fun clearComments() {
        commentsViewModel.clear()
    }

    /**
     * obriZa is empty and chapterGuid null for page types without them. The publisher id
     * comes from the article first, then the chapter, else empty.
     */
    fun createInitialData(): SeeAllCommentDialog.InitialData {
        val type = commentPageType
        val obriZa = if (isArticlePageType(type) || isChapterPageType(type)) type.getObriZa() else ""
        val chapterGuid = if (isChapterPageType(type)) (type as CommentPageType.ChapterPage).getChapterGuid() else null
        val userIdPublisher = article.get()?.publisher?.let { it.publisherId.toString() }
            ?: chapter.get()?.userIdPublisher
            ?: ""
        // The flags are read from commentSettings at call time; the count is totalCount alone,
        // without comments added locally.
        return SeeAllCommentDialog.InitialData(
            obriZa,
            chapterGuid,
            userIdPublisher,
            isAllowComment,
            isAllowAnonymous,
            isAllowSticker,
            isHideRating,
            commentCountInt
        )
    }

    /**
     * Returns paging to its first-page state: cursors cleared, main rows removed, and the sort set
     * back to DESCENDING. Pinned rows, counts, the cache and the load state are left as they are.
     */
    fun resetState() {
        isLoadingAllowed = false
        isUsingLoadMore = false
        setSortOption(SortOption.DESCENDING)
        commentsViewModel.clear()
        loadMoreKey = null
        publisherLoadMoreKey = null
        userLoadMoreKey = null
        loadMoreKeyParagraph = null
    }

    fun getSortOption() = sortOption.value() ?: SortOption.DESCENDING

    fun setSortOption(option: SortOption) {
        sortOption.set(option)
    }

    fun findComment(commentNumber: String, commentKey: String): CommentViewModel? {
        return findCommentByFilter(commentsViewModel, commentNumber, commentKey)
    }

    fun findPinnedComment(commentNumber: String, commentKey: String): CommentViewModel? {
        return findCommentByFilter(pinnedComments, commentNumber, commentKey)
    }

    /**
     * Takes effect at the next createListItems call; nothing is rebuilt here.
     */
    fun setLoadState(viewState: MelriDorViewModel) {
        selectedState = viewState
    }

    /**
     * pinnedCount is reset first so local additions do not stack on the new total. Example: with
     * total 10 and pinned 3, setTotalCount(12) first makes commentCount 10, then 12.
     */
    fun setTotalCount(count: Int) {
        pinnedCount.setIntValue(0)
        totalCount.set(count)
    }

    /**
     * Returns the number of the first row with the key, which is the parent when reply rows follow
     * it; returns an empty string when nothing matches.
     */
    fun getCommentNumber(commentKey: String): String {
        return  commentsViewModel.filterIsInstance<CommentViewModel>()
            .firstOrNull { it.commentKey == commentKey }
            ?.commentNumber.orEmpty()
    }

    /**
     * Applies one change to both lists. A helper that finds no match does nothing, so a comment
     * present in only one list is still handled.
     */
    fun handleUpdate(update: MelriDorState) {

        when (update) {
            is MelriDorState.Replace -> {
                if (update.isAdmin) {
                    replaceInComments(update.newItemModel)
                } else {
                    replaceInPinned(update.newItemModel)
                }
            }
            is MelriDorState.InsertReplies -> {
                insertRepliesIntoComments(update.commentKey, update.replyList, update.isAdmin)
                insertRepliesIntoPinned(update.commentKey, update.replyList, update.isAdmin)
            }
            is MelriDorState.UpdateRating -> {
                updateRatingInComments(update.isRating, update.commentNumber, update.commentKey)
                updateRatingInPinned(update.isRating, update.commentNumber, update.commentKey)
            }
            is MelriDorState.UpdateStatus -> {
                updateStatusInComments(update.statusMessage, update.commentNumber, update.commentKey)
                updateStatusInPinned(update.statusMessage, update.commentNumber, update.commentKey)

                // Drops every pinned row with the key, not only the numbered one.
                if (update.isRemovePinned) {
                    removePinnedByKey(update.commentKey)
                }
            }

            is MelriDorState.UpdateText -> {
                updateTextInComments(update.newText, update.commentNumber, update.commentKey)
                updateTextInPinned(update.newText, update.commentNumber, update.commentKey)
            }
            is MelriDorState.RemoveComment -> {
                removeFromComments(update.commentNumber, update.commentKey)
                removeFromPinned(update.commentNumber, update.commentKey)
            }
            is MelriDorState.InsertSubReplies -> {
                insertSubRepliesIntoComments(update.commentKey, update.subCommentList, update.totalMessage, update.isAdmin)
                insertSubRepliesIntoPinned(update.commentKey, update.subCommentList, update.totalMessage, update.isAdmin)
            }
        }
    }

    private fun removeFromComments(commentNumber: String, commentKey: String) {
        removeCommentFromList(commentsViewModel, commentNumber, commentKey)
    }

    private fun removeFromPinned(commentNumber: String, commentKey: String) {
        removeCommentFromList(pinnedComments, commentNumber, commentKey)
    }

    /**
     * On MyCommentPage with a row given, the row's own obriZa wins. A hidden row without one takes
     * it from the first row with the same key that has it, and anything else gives an empty
     * string. Without a row, or on other page types, the value comes from the paragraph page type,
     * else from the chapter on a chapter page, else from the article.
     */
    fun getObriZa(commentViewModel: CommentViewModel? = null): String {
        if (commentViewModel != null && commentPageType is CommentPageType.MyCommentPage) {
            val obriZa = commentViewModel.obriZa
            if (!obriZa.isNullOrBlank()) {
                return obriZa
            }
            if (commentViewModel.isHiddenType) {
                return commentsViewModel.asSequence()
                    .filterIsInstance<CommentViewModel>()
                    .filter { it.commentKey == commentViewModel.commentKey }
                    .firstOrNull { !it.obriZa.isNullOrBlank() }
                    ?.obriZa ?: ""
            }
            return ""
        }
        val type = commentPageType
        return if (type is CommentPageType.ParagraphPage) {
            type.getObriZa()
        } else if (isChapterPage) {
            chapter.value()?.obriZa.orEmpty()
        } else {
            article.value()?.obriZa.orEmpty()
        }
    }

    private fun logDebug(msg: String) {
        Logger.debug("CommentViewModel: $msg")
    }

    /**
     * Removes the first row matching number and key. If it was hidden and no hidden rows of that
     * key remain, the parent loses its hasReplies flag. A non-hidden row takes every row with its
     * key along with it; for example, removing A from [A, a1, B] leaves [B].
     */
    private fun removeCommentFromList(
        items: MutableList<ListItem>,
        commentNumber: String,
        commentKey: String
    ) {
        val itemToRemove = items.filterIsInstance<CommentViewModel>()
            .find { it.commentNumber == commentNumber && it.commentKey == commentKey }
        itemToRemove?.let { item ->
            // Remove item from list
            items.remove(item)
            if (item.isHiddenType) {
                val hasClickedLoadReplies =
                    items.filter { it is CommentViewModel && it.commentKey == item.commentKey && it.isHiddenType }
                        .isNotEmpty()
                if (hasClickedLoadReplies.not()) {
                    items.filterIsInstance<CommentViewModel>()
                        .find { it.commentKey == item.commentKey && !it.isHiddenType }?.setHasReplies(false)
                }
            } else {
                items.removeAll { it is CommentViewModel && it.commentKey == item.commentKey }
            }
        }
    }

    /**
     * Updates the existing row in place, copying only the rating count and comment type, so the
     * row object and its position stay.
     */
    private fun replaceInList(items: List<ListItem>, newItem: CommentViewModel) {
        items.filterIsInstance<CommentViewModel>()
            .firstOrNull { it.commentNumber == newItem.commentNumber && it.commentKey == newItem.commentKey }
            ?.apply {
                setRatingCount(newItem.ratingCount)
                setCommentType(newItem.commentType)
            }
    }

    /**
     * Only the first matching row is changed.
     */
    private fun updateRatingInList(
        items: List<ListItem>,
        isRating: Boolean,
        commentNumber: String,
        commentKey: String
    ) {
        items.filterIsInstance<CommentViewModel>()
            .firstOrNull { it.commentNumber == commentNumber && it.commentKey == commentKey }
            ?.setChecked(isRating)
    }

    /**
     * Marks the first matching row with setHasMedia(true) and sets the status text as its deleted
     * message.
     */
    private fun updateStatusInList(
        items: List<ListItem>,
        statusMessage: String,
        commentNumber: String,
        commentKey: String
    ) {
        items.filterIsInstance<CommentViewModel>()
            .firstOrNull { it.commentNumber == commentNumber && it.commentKey == commentKey }
            ?.apply {
                setHasMedia(true)
                setDeletedMessage(statusMessage)
            }
    }

    private fun updateTextInList(
        items: List<ListItem>,
        newText: String,
        commentNumber: String,
        commentKey: String
    ) {
        items.filterIsInstance<CommentViewModel>()
            .firstOrNull { it.commentNumber == commentNumber && it.commentKey == commentKey }
            ?.setContent(newText)
    }

    /**
     * Stops at the first match and returns null when there is none.
     */
    private fun findCommentByFilter(
        items: List<ListItem>,
        commentNumber: String,
        commentKey: String
    ) = items.asSequence().filterIsInstance<CommentViewModel>()
        .firstOrNull { it.commentNumber == commentNumber && it.commentKey == commentKey }

    private fun createLoadingItem() = SeeMoreItem(commentCount)

    /**
     * Shows the footer spinner only while a load runs, more pages exist and no retry prompt is
     * showing; the order of the checks only decides which reason is logged.
     */
    private fun shouldAddLoadingItem(): Boolean {
        if (!hasMore()) {
            logDebug("shouldAddLoadingItem:false -> hasMore:false")
            return false
        }
        if (!isLoading) {
            logDebug("shouldAddLoadingItem:false -> isLoading:false")
            return false
        }
        if (isShowingTapToRetry) {
            logDebug("shouldAddLoadingItem:false -> isShowingTapToRetry:true")
            return false
        }
        logDebug("shouldAddLoadingItem:true")
        return true
    }

    /**
     * Publisher, article, chapter and paragraph pages return from the first branch; detail and
     * my-comment pages fall through to the second. Comment rows are added only when
     * isUsingLoadMore is true.
     */
    fun createListItems(): List<ListItem> {
        val items = ArrayList<ListItem>()
        when (val type = commentPageType) {
            is CommentPageType.PublisherPage,
            is CommentPageType.ArticlePage,
            is CommentPageType.ChapterPage,
            is CommentPageType.ParagraphPage -> {
                // Paragraph pages get no header, settings or pinned rows.
                if (type !is CommentPageType.ParagraphPage) {
                    items.add(commentHeaderViewModel)
                    items.add(commentSettings)
                    if (pinnedComments.isNotEmpty()) {
                        items.add(separatorItem)
                        items.addAll(pinnedComments)
                    }
                }
                if (isUsingLoadMore) {
                    // On a paragraph page with no rows, a closed comment section or a guest
                    // without anonymous rights gets a single message row and nothing else.
                    if (commentPageType is CommentPageType.ParagraphPage && !isAllowComment && commentsViewModel.isEmpty()) {
                        items.add(disableCommentMessage)
                        return items
                    }
                    if (commentPageType is CommentPageType.ParagraphPage && !isAllowAnonymous && !userManager.isLoggedIn() && commentsViewModel.isEmpty()) {
                        items.add(notAllowAnonymousMessage)
                        return items
                    }
                    // The sort header shows when commenting is allowed or rows exist; paragraph
                    // pages use the Paragraph source, and other pages the root source of their
                    // type.
                    if (isAllowComment || commentsViewModel.isNotEmpty()) {
                        val currentType = commentPageType
                        if (currentType is CommentPageType.ParagraphPage) {
                            commentHeader.setPageSource(CommentPageSource.Paragraph)
                            items.add(commentHeader)
                        } else {
                            commentHeader.setPageSource(currentType.getRootPageSource())
                            items.add(commentHeader)
                        }
                    }
                    if (commentsViewModel.isNotEmpty()) {
                        items.addAll(commentsViewModel)
                        if (isLoadingDisabled()) {
                            items.add(createLoadingItem())
                        }
                    } else if (isAllowComment) {
                        // The empty placeholder appears only when comments are allowed.
                        items.add(emptyItem)
                    }
                }
                // Footer choice, in order: spinner, then a retry row on error while more pages
                // exist, then maintenance. Maintenance clears every row, header included, and
                // shows only the message.
                if (shouldAddLoadingItem()) {
                    items.add(LoadMoreFooter())
                } else if (hasMore() && !isLoading && selectedState is MelriDorViewModel.Error) {
                    items.add(commentStateItem)
                } else if (!isLoading && selectedState is MelriDorViewModel.Maintenance) {
                    items.clear()
                    maintenanceMessage.text.set(
                        (selectedState as? MelriDorViewModel.Maintenance)?.message ?: "Server under maintenance."
                    )
                    items.add(maintenanceMessage)
                }
                return items
            }
            is CommentPageType.CommentDetailPage,
            is CommentPageType.MyCommentPage -> Unit
        }

        if (isUsingLoadMore) {
            if (commentsViewModel.isNotEmpty()) {
                if (commentPageType is CommentPageType.MyCommentPage) {
                    lastEditDate = null
                    // On MyCommentPage, a date header goes before each view type 3 row whose date
                    // differs from the last header's; other rows pass through without changing it.
                    // Type 3 rows dated D1, D1, D2 become H(D1), r1, r2, H(D2), r3. Only
                    // CommentViewModel rows are kept here.
                    commentsViewModel.filterIsInstance<CommentViewModel>().forEach {
                        // View type 3 items are grouped under a date header
                        if (it.commentDateText != lastEditDate && it.viewType == 3) {
                            lastEditDate = it.commentDateText
                            items.add(DateHeaderItem(it.commentDateText))
                        }
                        items.add(it)
                    }
                } else {
                    items.addAll(commentsViewModel)
                }
            } else {
                // Shown when load-more mode is on but no rows were loaded.
                items.add(emptyText)
            }
        }
        // A load running without load-more mode shows LoadMoreFooter(true); a load running with it
        // shows the plain footer.
        if (hasMore() && isLoading && !isUsingLoadMore) {
            items.add(LoadMoreFooter(true))
        } else if (hasMore() && isLoading) {
            items.add(LoadMoreFooter())
        } else {
            // Without load-more mode hasMore is always true, so any non-Idle state here ends the
            // list with maintenanceItem alone. Only a Maintenance state hides its retry and
            // loading parts and sets its message.
            if (hasMore() && !isLoading) {
                val state = selectedState
                if (state !is MelriDorViewModel.Idle && !isUsingLoadMore) {
                    val item = maintenanceItem
                    if (state is MelriDorViewModel.Maintenance) {
                        item.showRetry.set(false)
                        item.showLoading.set(false)
                        item.message.set((selectedState as? MelriDorViewModel.Maintenance)?.message)
                    } else {
                        WhenUtils.doNothing()
                    }
                    items.add(item)
                    return items
                }
            }
            // An error with more pages adds the retry row. A Maintenance state clears all rows and
            // leaves only maintenanceItem, even when no more pages exist.
            if (hasMore() && !isLoading && selectedState is MelriDorViewModel.Error) {
                items.add(commentStateItem)
            } else if (!isLoading && selectedState is MelriDorViewModel.Maintenance) {
                items.clear()
                val item = maintenanceItem
                if (selectedState is MelriDorViewModel.Maintenance) {
                    item.showRetry.set(false)
                    item.showLoading.set(false)
                    item.message.set((selectedState as? MelriDorViewModel.Maintenance)?.message)
                } else {
                    WhenUtils.doNothing()
                }
                items.add(item)
            }
        }
        return items
    }

    val isAllowSticker get() = commentSettings.allowStickerComment.get()
    val isAllowComment get() = commentSettings.allowComment.get()
    val isLoggedIn get() = userManager.isLoggedIn()
    fun setStickers(stickerList: List<Sticker>) {
        commentSettings.stickers.set(stickerList)
    }
    /**
     * Without load-more mode it answers true. With pageIndex -1 it checks the cursor for the page
     * type and filter. Otherwise it compares pageCount with totalCount divided by 20, rounded up:
     * total 45 gives 3, so pageCount 3 means no more and 2 means more. Total 0 gives 0. Detail
     * pages answer false in this mode.
     */
    fun hasMore(): Boolean {
        return if (isUsingLoadMore) {
            if (pageIndex == -1) {
                when (val type = commentPageType) {
                    is CommentPageType.PublisherPage -> {
                        loadMoreKey != null
                    }
                    is CommentPageType.ArticlePage -> {
                        loadMoreKey != null
                    }
                    is CommentPageType.ChapterPage -> {
                        loadMoreKey != null
                    }
                    is CommentPageType.ParagraphPage -> {
                        loadMoreKeyParagraph != null
                    }
                    is CommentPageType.MyCommentPage -> {
                        // MyComment checks userLoadMoreKey, all articles checks
                        // publisherLoadMoreKey, and a single article checks loadMoreKey.
                        when (val filterType = type.getMyCommentFilterType()) {
                            MyCommentFilterType.MyComment -> userLoadMoreKey != null
                            is MyCommentFilterType.CommentInMyArticles -> when (filterType) {
                                MyCommentFilterType.CommentInMyArticles.AllArticles -> publisherLoadMoreKey != null
                                is MyCommentFilterType.CommentInMyArticles.SingleArticle -> loadMoreKey != null
                            }
                        }
                    }
                    is CommentPageType.CommentDetailPage -> {
                        loadMoreKey != null
                    }
                }
            } else {
                if (commentPageType is CommentPageType.CommentDetailPage) false
                else {
                    pageCount != Math.ceil(totalCount.intValue().div(20.0)).toInt()
                }
            }
        } else {
            true
        }
    }

    val isAllowAnonymous: Boolean get() = commentSettings.allowAnonymousComment.get()
    val isHideRating: Boolean get() = commentSettings.hideRating.get()
    /**
     * Excludes pinnedCount, unlike commentCount.
     */
    val commentCountInt: Int get() = totalCount.intValue()
}
