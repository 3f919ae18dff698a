package com.dorvoza.readawrite.ui.reader.detail

import android.content.Context
import android.graphics.Point
import android.view.View
import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.ArticleDetailViewModel
import app.article.ArticleDetailScreenViewModel
import app.article.ArticleProgressViewModel
import app.article.BookItem
import app.article.MebBookSellItem
import app.article.PreOrderItem
import app.article.ChapterSortOptionItem
import app.article.category.ArticleService
import app.article.category.checkEventRating
import app.article.category.ChapterListCallback
import app.comment.CommentItem
import app.contentnotfound.ContentNotFoundViewModel
import app.event.SortOption
import app.reader.detail.list.ChapterSortRow
import app.reader.detail.list.MebBookSellRow
import adapter.CommentStateViewModel
import app.list.ListItem
import app.listener.ArticleDetailListener
import carousel.ImageLoader
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.ui.comment.CommentActions
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.detail.view.buyallchapter.ChapterBuy
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.utils.ShareAction
import common.CommentMenuAction
import common.DevLog
import content.ContentCallback
import detailitem.ArticleDescriptionItem
import detailitem.ArticleHeaderItem
import detailitem.ArticleHeaderViewModel
import detailitem.ArticleTagsItem
import menu.ArticleMenuAction
import app.popup.PopupMenu as MenuPopup
import detailitem.ChapterItem
import detailitem.CommentFooterItem
import detailitem.TocHeaderItem
import detailmodel.ArticleDetailTab
import detailrow.CommentHeaderRow
import detailrow.CommentRow
import detailrow.InfoHeaderRow
import detailview.ArticleDetailView
import donate.DonateDialog
import followmodel.FollowedPublisher
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.CommentAPI
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.CommentsData
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.GetCommentArticleRequest
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailActivity
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailInitialData
import androidx.core.text.HtmlCompat
import comment.paragraph.api.CommentManager
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserAddRatingRequest
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleInfoRequest
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.BuyProductViaMebCoinDataRequest
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.UserRequestDonateViaMebCoinDataRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SyncSelsaNorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import selsanor.SelsaNorManagerImpl
import util.UIUtils

/**
 * Loads one article for the detail page and answers what its rows, header and menus ask for.
 * The chapters come from the web API (Article.userGetChapterListWithRange) and become the rows
 * of [viewModel]: the header, the info heading, synopsis and tags (a tag opens its category), the
 * e-book and paper-book offer when the article info has one, the chapter list (filtered by the
 * chosen filter, in the order its sort control picks; a tap on a chapter opens it in the reader),
 * the newest comments (a tap opens one with its replies) and the comment footer, which opens all
 * of them; a comment written on the article loads them again. Actions that need a signed-in
 * reader ask the view for a login first and carry on in [onLoginSuccess] under the same tag.
 */
class ArticleDetailPresenterImpl(
        private val view: ArticleDetailView,
        article: Article,
        private val initialData: ArticleDetailActivity.InitialData,
        private val isTablet: Boolean,
        private var alreadyScrollInitialCommentOrder: Boolean,
        private val imageRequests: ImageLoader.Requests,
        private val screenSize: Point,
        private val context: Context?,
        private val contentCallback: ContentCallback,
        private val isInStoreSection: Boolean,
        private val scopeProvider: () -> CoroutineScope,
        private val articleService: ArticleService = ServiceLocator.getArticleService(),
        private val userManager: UserManager = ServiceLocator.getUserManager()
) : ArticleDetailPresenter, ArticleDetailListener {

    override val viewModel = ArticleDetailPageViewModel(article)

    private val obriZa: String = article.obriZa ?: ""
    private var chapters: List<ArticleChapter> = emptyList()
    private var chapterFilter: String? = null
    private var sortOption = SortOption.ASCENDING
    /** The article as the info call answered it: its e-book and paper-book offer. */
    private var articleInfo: ArticleData? = null
    private var isFollowing = false
        set(value) {
            field = value
            viewModel.followStatus.updateState(value)
        }
    private var isLoading = false
    private var destroyed = false
    private var contentReady = false
    private var commentInParagraph = true
    private var adultAccepted = false
    private var pendingAction: String? = null
    private var ratingInfo: RatingInfo? = null
    private var pendingRating: RatingInfo.RatingItem? = null
    private val chosenPrices = HashMap<String, Double>()
    private val seenParagraphComments = HashSet<String>()
    /** The article's newest comments and how many it has, as its comment list last answered. */
    private var comments: List<CommentsData> = emptyList()
    private var commentTotal = -1

    private val article: Article get() = viewModel.article ?: Article(obriZa)

    /** The comment side of the view, when the screen shows comments. */
    private val commentActions: CommentActions? get() = view as? CommentActions

    // Lifecycle

    override fun start() {
        view.setupToolbar()
        view.setToolbarTitle(article.articleName)
        view.setupTabs(false)
        view.addAppBarOffsetListener()
        view.addTabSelectedListener()
        view.addTabSyncScrollListener()
        view.addScrollOffsetTracker()
        load()
        scopeProvider().launch {
            CommentManager.postedComments.collect { if (it.obriZa == obriZa && !destroyed) loadComments() }
        }
    }

    override fun onResume() {
        if (chapters.isNotEmpty()) view.onArticleUpdated(article)
    }

    override fun onDestroyView() {
        destroyed = true
        view.removeAppBarOffsetListener()
        view.removeTabSelectedListener()
    }

    override fun reload() {
        destroyed = false
        load()
    }

    override fun retry() = reload()

    override fun onRetryClick() = retry()

    /**
     * Asks the server for the article's info (writer, tags, counts, rating), as the app asks it for
     * a reader (load_publisher_content 0), then for its chapters, then shows the page's rows. An
     * article the server does not know shows the not-found state instead.
     */
    private fun load() {
        if (isLoading) return
        isLoading = true
        view.showLoading(true)
        viewModel.headerState.loadState.set(ArticleDetailPageViewModel.STATE_LOADING)
        scopeProvider().launch {
            val info = await(ServiceLocator.getWebServiceManager().articleApi.publisherGetArticleInfo(
                    PublisherGetArticleInfoRequest(userManager.getSessionToken(), obriZa, 0)))
            if (destroyed) {
                isLoading = false
                return@launch
            }
            val status = info.error
            if (info.isError && status?.code == NOT_FOUND) {
                isLoading = false
                showNotFound()
                return@launch
            }
            info.data?.let {
                viewModel.article = Article(it)
                articleInfo = it.article_info
            }
            syncShelf { loadChapters() }
        }
    }

    /**
     * Brings the reader's shelf up to the server's (a signed-in reader's only), so the heart shows
     * whether this article is on it; [then] runs once the shelf has answered, or at once.
     */
    private fun syncShelf(then: () -> Unit) {
        val shelf = ServiceLocator.getMyReadingManager().selsaNorManager as? SelsaNorManagerImpl
        @Suppress("UNCHECKED_CAST")
        val request = shelf?.syncRequest() as? Call<ResponseBody<SyncSelsaNorData>>
        if (shelf == null || request == null) return then()
        val call = ServiceLocator.getWebServiceManager().newMultipleRequestCall()
        call.addCall(request, shelf.createSyncCallback(object : ResultCallback<Boolean> {
            override fun onSuccess(data: Boolean?) = then()

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) = then()
        }))
        call.enqueue()
    }

    /** The chapters in the order chosen ([sortOption]); [then] shows them (by default the whole page). */
    private fun loadChapters(then: () -> Unit = ::onLoaded) {
        val userId = userManager.currentUser?.userId
        articleService.loadChapterListWithRange(false, obriZa, userId, null, null, sortOption, 0, object : ChapterListCallback {
            override fun onChaptersLoaded(chapters: List<ArticleChapter>?, id: Int?) {
                isLoading = false
                if (destroyed) return
                this@ArticleDetailPresenterImpl.chapters = chapters ?: emptyList()
                then()
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                isLoading = false
                if (destroyed) return
                if (code == NOT_FOUND) {
                    showNotFound()
                    return
                }
                view.showLoading(false)
                showState(CommentStateViewModel(true, message ?: UIUtils.getString(R.string.article_detail_load_failed)))
                view.showMessage(message ?: UIUtils.getString(R.string.article_detail_load_failed))
            }
        })
    }

    /** The state shown in place of the article when the server knows no article of its guid. */
    val notFound = ContentNotFoundViewModel()

    private fun showNotFound() {
        view.showLoading(false)
        notFound.loadingVisible.set(false)
        notFound.visible.set(true)
        notFound.snackbar.message.value = UIUtils.getString(R.string.article_detail_not_found)
        notFound.snackbar.setVisible(true)
        showState(notFound.snackbar)
    }

    /** Puts state in the page's state row (under the header), with the article as far as known. */
    private fun showState(state: CommentStateViewModel) {
        val current = article
        viewModel.detail = ArticleDetailScreenViewModel(
                ArticleDetailViewModel(article = current, inShelf = false, hasCover = true),
                ArticleProgressViewModel(current), state)
        viewModel.headerState.loadState.set(ArticleDetailPageViewModel.STATE_LOADED)
        view.onArticleUpdated(current)
    }

    private fun onLoaded() {
        val current = article
        viewModel.detail = ArticleDetailScreenViewModel(
                // Bound to the loaded article, so the cover's controls follow it (the heart taps once it is published).
                ArticleDetailViewModel(article = current, inShelf = ServiceLocator.getMyReadingManager().selsaNorManager.isInShelf(obriZa), hasCover = true)
                        .apply { bindArticle(current) },
                ArticleProgressViewModel(current),
                null)
        buildRows()
        loadComments()
        isFollowing = publisherId?.let { ServiceLocator.getMyReadingManager().myFollowManager.isFollowing(it.toString()) } ?: false
        view.showLoading(false)
        viewModel.headerState.loadState.set(ArticleDetailPageViewModel.STATE_LOADED)
        view.setToolbarTitle(current.articleName)
        view.onArticleUpdated(current)
        commentActions?.updateCommentCount(current.commentCount)
        if (current.contentRating >= ADULT_RATING && !adultAccepted) {
            view.showAdultConfirmDialog(true)
        }
        // Opened for a comment: the list goes once to the comments at its end.
        if (initialData is ArticleDetailActivity.InitialData.SingleItem.ScrollToComment && !alreadyScrollInitialCommentOrder) {
            alreadyScrollInitialCommentOrder = true
            val footer = viewModel.listRows.items.indexOfFirst { it is CommentFooterItem }
            if (footer >= 0) view.scrollToItem(footer)
        }
    }

    /** The rows of the page, from the article and the chapters the filter lets through. */
    private fun buildRows() {
        val current = article
        val rows = ArrayList<ListItem>()
        rows.add(ArticleHeaderItem(ArticleHeaderViewModel(current)))
        rows.add(InfoHeaderRow(ArticleDetailTab.ARTICLE_INFO.title))
        current.articleSynopsis?.takeIf { it.isNotBlank() }?.let { rows.add(ArticleDescriptionItem(it)) }
        viewModel.detail?.article?.tagList?.get()?.filterIsInstance<TagViewModel>()?.takeIf { it.isNotEmpty() }
                ?.let { rows.add(ArticleTagsItem(it, ::onTagClick)) }
        sellItem()?.let { rows.add(MebBookSellRow(it) { url -> view.openExternalUrl(url) }) }
        val shown = chapters.filter { matchesFilter(it) }
        rows.add(TocHeaderItem(ArticleDetailTab.ARTICLE_TOC.title, shown.size))
        if (shown.isNotEmpty()) {
            val sort = ChapterSortOptionItem(sortOption, shown.size, current.isSingleChapter, false, current.isEnd, null, false, false)
            rows.add(ChapterSortRow(sort) { onSortToggleClick() })
        }
        shown.forEach { rows.add(ChapterItem(it, ::readChapter)) }
        val commentCount = if (commentTotal >= 0) commentTotal else current.commentCount
        rows.add(CommentHeaderRow(ArticleDetailTab.ARTICLE_COMMENT.title, commentCount))
        comments.forEach { data -> rows.add(CommentRow(commentItem(data), data.reply_count) { openCommentDetail(data) }) }
        rows.add(CommentFooterItem(obriZa, commentCount) { commentActions?.openAllComments(it) })
        viewModel.listRows.items = rows
    }

    /** The article's newest comments and their number from its comment list; the rows show them. */
    private fun loadComments() {
        scopeProvider().launch {
            val result = await(ServiceLocator.getWebServiceManager().getTitleCommentApi().getCommentsArticle(
                    GetCommentArticleRequest(token = userManager.getSessionToken(), article_guid = obriZa,
                            sort = SortOption.DESCENDING.value, limit = COMMENT_ROWS)))
            if (destroyed || result.isError) return@launch
            comments = result.data?.comment_list.orEmpty()
            commentTotal = result.data?.count ?: comments.size
            commentActions?.updateCommentCount(commentTotal)
            if (viewModel.listRows.items.isNotEmpty()) buildRows()
        }
    }

    private fun commentItem(data: CommentsData) = CommentItem(data.comment_key.orEmpty(), null, data.user_id.toString(),
            data.display_name.orEmpty(), HtmlCompat.fromHtml(data.comment_text.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
            null, null)

    /** A comment's row was tapped: the comment opens with its replies. */
    private fun openCommentDetail(data: CommentsData) {
        val con = context ?: return
        con.startActivity(CommentDetailActivity.createIntent(con,
                CommentDetailInitialData(obriZa, article.articleName.orEmpty(), data.chapter_guid, data.comment_id)))
    }

    /**
     * The e-book and paper-book row, when the article info has either: the e-book with its seller
     * page, and the paper book's pre-orders or the page of the published paper book.
     */
    private fun sellItem(): MebBookSellItem? {
        val info = articleInfo ?: return null
        val book = info.mebBook?.let {
            BookItem(it.book_id, it.cover_url.orEmpty(), it.book_name ?: it.title.orEmpty(), it.description.orEmpty(), info.mebBookSellerLink.orEmpty())
        }
        val preOrders = info.preOrderList.orEmpty()
        val paper = if (preOrders.isNotEmpty() || !info.publishedArticleUrl.isNullOrEmpty()) {
            PreOrderItem(preOrders, info.publishedArticleUrl.orEmpty(), article.thumbnailPath)
        } else null
        if (book == null && paper == null) return null
        return MebBookSellItem().apply {
            book?.let { bindBookDetail(it) }
            paper?.let { bindPaperBookSell(it) }
        }
    }

    /** The sort control was tapped: the chapters come again in the other order. */
    private fun onSortToggleClick() {
        sortOption = if (sortOption == SortOption.ASCENDING) SortOption.DESCENDING else SortOption.ASCENDING
        view.onChapterSortChanged(sortOption == SortOption.ASCENDING)
        loadChapters { buildRows() }
    }

    /** A filter is the start of a chapter title (or of its subtitle); null shows every chapter. */
    private fun matchesFilter(chapter: ArticleChapter): Boolean {
        val filter = chapterFilter?.takeIf { it.isNotBlank() } ?: return true
        return chapter.chapterTitle?.contains(filter, ignoreCase = true) == true ||
                chapter.chapterSubtitle?.contains(filter, ignoreCase = true) == true
    }

    override fun restoreItems(items: List<Any>) {
        if (viewModel.listRows.items.isNotEmpty()) return
        val rows = items.filterIsInstance<ListItem>()
        if (rows.isNotEmpty()) viewModel.listRows.items = rows
    }

    // Header and cover

    override fun onCoverClick() = view.showArticleInfo(true)

    /** The heart puts the article on the reader's shelf, or takes it off again. */
    override fun onLikeClick(view: View) {
        if (!requireLogin(ACTION_LIKE)) return
        toggleShelf()
    }

    private fun toggleShelf() {
        val shelf = ServiceLocator.getMyReadingManager().selsaNorManager
        val callback = object : ResultCallback<String> {
            override fun onSuccess(data: String?) {
                viewModel.detail?.article?.setInShelf(shelf.isInShelf(obriZa))
                if (!destroyed) view.showShelfMessage(shelf.isInShelf(obriZa))
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                if (!destroyed) view.showMessage(message ?: UIUtils.getString(R.string.article_detail_load_failed))
            }
        }
        if (shelf.isInShelf(obriZa)) shelf.removeFromShelf(listOf(article), callback) else shelf.addToShelf(article, callback)
    }

    override fun onShareClick(view: View) = share()

    override fun onShareContainerClick() = share()

    /** Once the header has scrolled out of sight the toolbar names the article. */
    override fun onAppBarOffsetChanged(height: Int, verticalOffset: Int) {
        val collapsed = height + verticalOffset <= 0
        view.setToolbarTitle(if (collapsed) article.articleName else "")
    }

    override fun updateFollowStatus(isFollowing: Boolean) {
        this.isFollowing = isFollowing
    }

    // Menu

    /** Report, comment, rating and share; chat novels may also start their reading over. */
    override fun onMoreMenuClick(anchor: View) {
        val items = mutableListOf(
                MenuPopup.MenuItem(ArticleMenuAction.REPORT, UIUtils.getString(R.string.article_menu_report)),
                MenuPopup.MenuItem(ArticleMenuAction.COMMENT, UIUtils.getString(R.string.article_menu_comment)),
                MenuPopup.MenuItem(ArticleMenuAction.RATING, UIUtils.getString(R.string.article_menu_rating)),
                MenuPopup.MenuItem(ArticleMenuAction.SHARE_ARTICLE, UIUtils.getString(R.string.article_menu_share)))
        if (isBrabeRio()) {
            items.add(MenuPopup.MenuItem(ArticleMenuAction.ALL_RESET_CHAT, UIUtils.getString(R.string.article_menu_reset_chat)))
        }
        view.showMoreMenu(anchor, items, ArticleHeaderViewModel(article))
    }

    override fun report() {
        if (!requireLogin(ACTION_REPORT)) return
        view.showReportArticleDialog(obriZa, article.articleName, article.authorName)
    }

    override fun onReportClick(article: ArticleDetailViewModel?) = report()

    override fun writeComment() {
        if (!requireLogin(ACTION_COMMENT)) return
        commentActions?.showWriteCommentDialog(false, obriZa, null)
    }

    override fun share() {
        val current = article
        viewModel.shareEvent.value = ShareAction.Builder.ShareData(
                SHARE_URL + obriZa, current.articleName, current.authorName, current.publisherName)
    }

    /** Chat novels: asks before their reading starts over from the first message. */
    override fun resetAllChat() = view.showRestartReadingDialog()

    // Dialogs

    override fun onInputConfirmed() = runPending()

    override fun onConfirmDialogAccepted() = runPending()

    override fun onConfirmDialogCancelled() {
        pendingAction = null
    }

    override fun acceptAdultContent() {
        adultAccepted = true
    }

    override fun declineAdultContent(message: String) {
        view.showMessage(message)
        view.finishActivity()
    }

    override fun onLoginSuccess(actionTag: String) {
        pendingAction = actionTag
        runPending()
    }

    private fun runPending() {
        when (pendingAction.also { pendingAction = null }) {
            ACTION_LIKE -> toggleShelf()
            ACTION_FOLLOW -> toggleFollow()
            ACTION_REPORT -> report()
            ACTION_COMMENT -> writeComment()
            ACTION_GET_PASS -> openGetPass()
            ACTION_RATING -> pendingRating?.also { pendingRating = null }?.let { onRatingSelected(it) }
            else -> DevLog.d("ArticleDetailPresenter", "nothing pending")
        }
    }

    /** True when the reader is signed in; otherwise asks the view to sign in for actionTag. */
    private fun requireLogin(actionTag: String): Boolean {
        if (userManager.isLoggedIn()) return true
        pendingAction = actionTag
        view.requireLogin(actionTag)
        return false
    }

    // Chapters and reading

    override fun selectChapterFilter(filter: String?) {
        chapterFilter = filter
        buildRows()
    }

    override fun restartReading() {
        val first = chapters.minByOrNull { it.chapterOrder } ?: return
        view.openChapterReader(first.chapterGuid ?: return, obriZa, false, false)
    }

    override fun onReaderLoaded() {
        contentReady = true
        viewModel.headerState.loadState.set(ArticleDetailPageViewModel.STATE_LOADED)
    }

    override fun resetReaderContent() {
        contentReady = false
    }

    override fun reloadContent() = reload()

    override fun isContentReady(): Boolean = contentReady

    override fun isBrabeRio(): Boolean = article.isBrabeRio

    override fun setCommentInParagraphEnabled(enabled: Boolean) {
        commentInParagraph = enabled
    }

    override fun isAlreadyScrollInitialCommentOrder(): Boolean = alreadyScrollInitialCommentOrder

    override fun readChapter(viewModel: ChapterItem) {
        view.openChapterReader(viewModel.guid, obriZa, false, false)
    }

    /** A free chapter opens at once; a paid one is offered for sale. */
    override fun dradeLio(viewModel: ChapterItem) {
        val price = chosenPrices[viewModel.guid] ?: viewModel.chapter.bahtPrice
        if (price <= 0.0) {
            readChapter(viewModel)
            return
        }
        if (viewModel.chapter.isFlexiblePricingEnable && !chosenPrices.containsKey(viewModel.guid)) {
            view.showFlexiblePriceDialog(viewModel.chapter)
            return
        }
        view.showBuyChaptersDialog(article.articleName ?: "", 1, listOf(viewModel))
    }

    override fun updateChapterPrice(chapter: ArticleChapter) {
        val guid = chapter.chapterGuid ?: return
        chosenPrices[guid] = chapter.bahtPrice
        chapters.firstOrNull { it.chapterGuid == guid }?.let { dradeLio(ChapterItem(it)) }
    }

    /**
     * The chapters are asked of the server as a coin order. Only an order the server sees paid opens
     * them; an unpaid one grants nothing and the reader is sent to top up, with the coins it names.
     */
    override fun buyChapters(items: List<ChapterBuy>, isBuyAll: Boolean) {
        if (items.isEmpty()) return
        if (!requireLogin(ACTION_BUY)) return
        scopeProvider().launch {
            val request = BuyProductViaMebCoinDataRequest(userManager.getSessionToken(), items.map { it.guid })
            val reply = await(ServiceLocator.getWebServiceManager().storeApi.userRequestBuyProductViaMebCoin(request))
            val order = reply.data
            when {
                reply.isError || order == null -> view.showErrorToast()
                order.is_paid == 1 -> view.openChapterReader(items.first().guid, obriZa, false, false)
                else -> view.showNotEnoughCoinDialog(TOP_UP_URL, (order.coin_amount ?: 0).toString())
            }
        }
    }

    // Purchases and donations

    override fun openGetPass() {
        if (!requireLogin(ACTION_GET_PASS)) return
        view.openWebView(PASS_URL + obriZa)
    }

    override fun onDonateSuccess(item: DonateItem?) {
        item?.let { view.showDonateSuccess(it) }
    }

    /**
     * A gift is asked of the server as a coin order for this story. Only an order the server sees
     * paid counts as given; an unpaid one grants nothing and the reader is sent to top up, with the
     * coins the server names.
     */
    override fun donate(item: DonateItem, donateKey: String?, googleAdsId: String?, isPromotionActive: Boolean, dialog: DonateDialog?) {
        if (!requireLogin(ACTION_DONATE)) {
            dialog?.setLoading(false)
            return
        }
        dialog?.setLoading(true)
        scopeProvider().launch {
            val request = UserRequestDonateViaMebCoinDataRequest(userManager.getSessionToken(), obriZa, null,
                    item.itemId.toString(), item.amount)
            val reply = await(ServiceLocator.getWebServiceManager().storeApi.userRequestDonateViaMebCoin(request))
            dialog?.setLoading(false)
            dialog?.dismissAllowingStateLoss()
            val order = reply.data
            when {
                reply.isError || order == null -> view.showErrorToast()
                order.is_paid == 1 -> onDonateSuccess(item)
                else -> view.showNotEnoughCoinDialog(TOP_UP_URL, (order.coin_amount ?: 0).toString())
            }
        }
    }

    // Rating and comments

    override fun showRatingDialog(headerViewModel: ArticleHeaderViewModel, anchor: View) = openRating(anchor)

    /** The rating event in force is asked of the server; the popup beside anchor offers its kinds. */
    private fun openRating(anchor: View) {
        scopeProvider().launch {
            val info = checkEventRating(articleService)
            if (destroyed) return@launch
            ratingInfo = info
            if (info == null || info.iconRatingArticle.itemList.isEmpty()) {
                view.showMessage(UIUtils.getString(R.string.rating_unavailable))
            } else {
                view.showRatingPopup(info, anchor)
            }
        }
    }

    /** The reader rates the article with the chosen kind (its place in the event's list, from 1). */
    override fun onRatingSelected(item: RatingInfo.RatingItem) {
        if (!requireLogin(ACTION_RATING)) {
            pendingRating = item
            view.dismissRatingPopup()
            return
        }
        val ratingId = ratingInfo?.iconRatingArticle?.itemList?.indexOf(item)?.plus(1) ?: return
        if (ratingId < 1) return
        scopeProvider().launch {
            val api = ServiceLocator.getWebServiceManager().retrofit.create(CommentAPI::class.java)
            val reply = await(api.userAddRating(UserAddRatingRequest(userManager.getSessionToken(), obriZa, ratingId)))
            if (destroyed) return@launch
            view.dismissRatingPopup()
            if (reply.isError) {
                view.showMessage(reply.error?.description ?: UIUtils.getString(R.string.rating_unavailable))
            } else {
                view.playAnimation(item.urlAnimation)
                view.showLoveRatingSuccess()
            }
        }
    }

    override fun onParagraphCommentAttached(comment: CommentItem, view: View) {
        if (commentInParagraph) seenParagraphComments.add(comment.commentGuid)
    }

    override fun onCommentMenuSelected(comment: CommentItem, action: CommentMenuAction) {
        when (action) {
            CommentMenuAction.REPORT -> commentActions?.reportComment(ReportPageType.Comment(comment.commentGuid))
            CommentMenuAction.REPLY, CommentMenuAction.EDIT -> writeComment()
            CommentMenuAction.DELETE -> refreshComments()
        }
    }

    override fun refreshComments() = loadComments()

    /** A tag opens the store category of the article with the tag's name. */
    override fun onTagClick(tag: TagViewModel) {
        val current = article
        val pageType = if (current.isFanFic) PageType.FANFIC() else PageType.ORIGINAL
        view.openCategory(current.categoryId, null, tag.tagName, pageType,
                if (current.isFanFic) CategoryTagStyle.TagFanFic else CategoryTagStyle.TagOriginal,
                CategoryGroupType.CategoryCache, null)
    }

    // The cover block's actions: the presenter is its ArticleDetailListener.

    /** The publisher page the article belongs to, known once its chapters have loaded. */
    private val publisherId: Int?
        get() = (article.userIdPublisher ?: chapters.firstOrNull()?.userIdPublisher)?.toIntOrNull()

    override fun onBackClicked() = view.finishActivity()

    override fun onShareClicked() = share()

    /** Follows the article's publisher page, or stops following it when it is followed already. */
    override fun onFollowClicked() {
        if (!requireLogin(ACTION_FOLLOW)) return
        toggleFollow()
    }

    private fun toggleFollow() {
        val id = publisherId ?: return
        val follows = ServiceLocator.getMyReadingManager().myFollowManager
        val page = FollowedPublisher(article.publisherName, id, null)
        val following = isFollowing
        val callback = object : ResultCallback<String> {
            override fun onSuccess(data: String?) {
                isFollowing = !following
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                if (!destroyed) view.showMessage(message ?: UIUtils.getString(R.string.article_detail_load_failed))
            }
        }
        if (following) follows.unfollow(page, callback) else follows.follow(page, true, callback)
    }

    /** The cover's rating block: its popup offers the kinds of rating of the event in force. */
    override fun onRatingClicked(anchor: View, viewModel: ArticleDetailViewModel?) = openRating(anchor)

    override fun onAuthorInfoClicked(type: AuthorInfoType) = openPublisher()

    private fun openPublisher() {
        val id = publisherId ?: return
        view.openPublisherPage(PublisherPageActivity.InitialData(id, article.authorGuid))
    }

    /** Subscribing to the cover's writer is following its publisher page. */
    override fun onFollowPublisherClicked(viewModel: ArticleDetailViewModel?, anchor: View) = onFollowClicked()

    /** Collecting the article keeps it on the reader's shelf, as the heart does. */
    override fun onCollectClicked() {
        if (!requireLogin(ACTION_LIKE)) return
        toggleShelf()
    }

    override fun onMoreClicked(viewModel: ArticleDetailViewModel?) = view.showArticleInfo(true)

    private companion object {
        const val ADULT_RATING = 18
        /** The status code of the server's answer for an article it does not know. */
        const val NOT_FOUND = 10
        const val ACTION_LIKE = "LIKE"
        const val ACTION_FOLLOW = "FOLLOW"
        const val ACTION_REPORT = "REPORT"
        const val ACTION_COMMENT = "COMMENT"
        const val ACTION_BUY = "BUY_CHAPTERS"
        const val ACTION_GET_PASS = "GET_PASS"
        const val ACTION_DONATE = "DONATE"
        const val ACTION_RATING = "RATING"
        /** How many of the newest comments the page shows. */
        const val COMMENT_ROWS = 3
    }

    /** Pages of the web site, under the address the app's web API is served from. */
    private val siteUrl: String get() = ServiceLocator.getWebServiceManager().baseUrl.trimEnd('/')
    private val SHARE_URL: String get() = "$siteUrl/article/"
    private val PASS_URL: String get() = "$siteUrl/pass/"
    private val TOP_UP_URL: String get() = "$siteUrl/coin"
}
