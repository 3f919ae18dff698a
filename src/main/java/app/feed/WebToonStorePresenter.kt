/*
 * Builds the store feed for a ContentView by loading banners, three category rows and the
 * recent-view history into one ContentFeedController, then pushing copies of its item list to the
 * view. attachView must come first: it stores the view, binds the controller and registers the
 * setting listeners and the EventBus subscriber. onDestroyView undoes all of that. refresh and
 * visibility changes run reload, which starts every loader at once. Each category has a busy flag
 * in categoryLoading, and recentViewCache.isLoading blocks overlapping history fetches. Results
 * land on the main dispatcher and reach the view only while it is attached.
 */
package app.feed

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.access.ServiceLocator
import app.articleviewmodel.ArticleViewModel
import app.articleviewmodel.toArticleViewModels
import app.article.items.UnPromotedArticleViewModel
import app.history.HistoryArticle
import app.history.ReadingHistory
import app.braberio.SingletonHolder
import util.UIUtils
import app.myhistory.HistoryMerger
import app.articles.store.ArticleStore
import banner.BannerMapper
import com.dorvoza.readawrite.business.banner.IBannerManager
import com.dorvoza.readawrite.business.myhistory.HistoryRepository
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryCallback
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository
import com.dorvoza.readawrite.business.myhistory.RecentViewPolicy
import com.dorvoza.readawrite.business.myhistory.fetchRecentHistory
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.users.LoginState
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import eventbus.EventBus
import app.readingevent.DownloadEvent
import app.popup.PopupMenu.PopupMenuItem
import app.statechange.StateChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.notification.DialogConfig
import app.notification.NotificationManager
import listener.ScrollToPositionListener
import app.articlesize.ArticleSize
import app.storecache.CacheTypeOption
import app.continuereading.ContinueReadingItemMapper
import app.continuereading.ContinueReadingItemViewModel
import app.refresh.RefreshTracker
import feed.ItemType
import app.list.ListItem

class WebToonStorePresenter(private val isLargeScreen: Boolean) : ContentPresenter {
    private val userManager: UserService = ServiceLocator.userService()
    private val bannerManager: IBannerManager = ServiceLocator.bannerManager()
    private val storeManager: ArticleStore = ServiceLocator.articleStore()
    private val settingManager: ISettingManager = ServiceLocator.settingManager()
    private val notificationManager: NotificationManager = ServiceLocator.notificationManager()
    private val myHistoryManager: ReadingHistoryRepository = ServiceLocator.getReadingHistoryModule().getRepository()

    /**
     * Once reload has marked it fresh, onChangeState stops running a full reload and only
     * re-checks category age and appends history.
     */
    private val refreshTracker = RefreshTracker()
    /**
     * Pagination for the recent-view list. It is shared with recentViewListener through
     * getPagination, and loadRecentView resets or rewinds it before each fetch.
     */
    private val recentViewCache = HistoryRepository()

    /**
     * A per-category-code busy flag. loadCategory sets it before fetching and clears it on both
     * success and error. A code missing from the map reads as null, which is not true, so it can
     * still load.
     */
    private val categoryLoading = hashMapOf(
        StoryType.WEB_TOON.code to false,
        StoryType.COMIC.code to false,
        StoryType.WEB_NOVEL.code to false
    )

    private var view: ContentView? = null
    private var currentType: ItemType? = null
    /**
     * Set at the start of each loadAllCategories. onChangeState compares it with the current time
     * to decide whether the categories are stale.
     */
    private var lastRefreshTime: Long? = null

    /**
     * The controller reads this shared observable. onSavingModeChanged sets it and then forces a
     * redraw.
     */
    private val savingModeObservable = ObservableBoolean(settingManager.isInternetSavingModeEnabled())
    private val listViewModel = ContentFeedController(
        savingMode = savingModeObservable,
        rowsEnabled = true,
        refreshEnabled = true,
        presenter = this
    )

    private var isHidden = false
    private var isVisible = true
    /**
     * Allows 12 items with load-more. syncUserHistory consults its isBlocked, and it is handed out
     * through getRecentViewPolicy.
     */
    private val recentViewConfig = RecentViewPolicy(itemLimit = 12, performLoadMore = true)
    /**
     * Codes for loadRecentView. 1 clears the cache and the list, 2 rewinds a non-empty cache, and
     * 5 only fetches.
     */
    private val resetAction = 1
    private val appendAction = 2
    private val viewAllAction = 5

    private val recentViewListener = object : ReadingHistoryCallback {
        override fun onHistoryLoaded(histories: List<ReadingHistory>) {
            // The histories are merged with the current title text size. More can load only while
            // recentViewCache is not complete.
            listViewModel.updateRecentViews(
                viewModels = HistoryMerger.merge(histories, settingManager.getTitleTextSize()),
                canLoadMore = !recentViewCache.isComplete()
            )
            view?.updateItems(listViewModel.getItems().toList())
        }

        override fun getPagination(): HistoryRepository = recentViewCache

        override fun onError() {
            listViewModel.updateRecentViews(
                viewModels = emptyList(),
                canLoadMore = false
            )
        }

        override fun onComplete() {
            listViewModel.showLoading(ItemType.History)
        }
    }

    /**
     * This is the only scope that onDestroyView cancels. Banner and category loads use GlobalScope
     * instead, so they are not cancelled there.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private val isActive: Boolean
        get() = !isVisible && !isHidden

    private fun loadBanner(force: Boolean) {
        // No banner fetch runs before attachView or after onDestroyView.
        if (view == null) return
        GlobalScope.launch(Dispatchers.Main) {
            // On success, the banner list is the second element of the result pair.
            bannerManager.getBanner(force = force)
                .onSuccess { res ->
                    val banners = BannerMapper.toViewModels(res.second)
                    listViewModel.setBanners(banners)
                }
                .onError { message -> listViewModel.showError(message) }
        }
    }

    private fun loadCategory(categoryLabel: String, categoryCode: Int, refId: Int?, resetList: Boolean) {
        // A second request for the same category returns at once while the first is in flight,
        // even if it asks for a different refId or reset.
        if (categoryLoading[categoryCode] == true) return
        categoryLoading[categoryCode] = true

        GlobalScope.launch(Dispatchers.Main) {
            val response = storeManager.fetchCategoryPage(
                label = categoryLabel,
                code = categoryCode,
                articleSize = ArticleSize.SMALL,
                cacheType = CacheTypeOption.defaultCacheType(),
                refId = refId ?: 0,
                resetList = resetList
            )

            response.onSuccess { item ->
                categoryLoading[categoryCode] = false
                listViewModel.setCategoryItems(
                    item.articles.toArticleViewModels(ItemType.Category(item.label, item.code)),
                    item
                )
                // The view gets a copy of the items, so later controller changes do not alter the
                // list it holds.
                view?.updateItems(listViewModel.getItems().toList())
            }.onError { message ->
                categoryLoading[categoryCode] = false
                listViewModel.showCategoryError(ItemType.Category(categoryLabel, categoryCode), message)
                view?.updateItems(listViewModel.getItems().toList())
            }
        }
    }

    private fun syncUserHistory(force: Boolean) {
        // Does nothing while the policy is blocked. A logged-out user only gets refreshUserData
        // and no history load.
        if (recentViewConfig.isBlocked()) return
        if (userManager.userStatus != LoginState.LOGGED_IN) {
            listViewModel.refreshUserData()
            return
        }
        // When force is true, the policy is reset before loading.
        SingletonHolder.runIf(force) { recentViewConfig.reset() }
        myHistoryManager.loadHistory(this, latestTime = null)
    }

    private fun loadRecentView(action: Int) {
        // While a fetch is running, every action is ignored, including a reset.
        if (recentViewCache.isLoading()) return
        if (action == resetAction) {
            recentViewCache.reset()
            listViewModel.clearAll()
        } else if (action == appendAction && recentViewCache.getItems().isNotEmpty()) {
            recentViewCache.prepareReload()
        }
        coroutineScope.launch {
            fetchRecentHistory(myHistoryManager, recentViewListener)
        }
    }

    private fun loadAllCategories(resetList: Boolean) {
        // The timestamp is taken before the three loads start, so the 8-hour age counts from the
        // request, not from the responses.
        lastRefreshTime = System.currentTimeMillis()
        loadCategory(StoryType.WEB_TOON.label, StoryType.WEB_TOON.code, refId = null, resetList)
        loadCategory(StoryType.COMIC.label, StoryType.COMIC.code, refId = null, resetList)
        loadCategory(StoryType.WEB_NOVEL.label, StoryType.WEB_NOVEL.code, refId = null, resetList)
    }

    private fun reload(force: Boolean, action: Int) {
        loadBanner(force)
        // force also decides resetList. refresh therefore resets the category lists, while a
        // visibility reload keeps them.
        loadAllCategories(force)
        // History sync is always forced here, whatever the force argument.
        syncUserHistory(true)
        loadRecentView(action)
        refreshTracker.markFresh(true)
    }

    override fun refresh() {
        // Ignored while no view is attached.
        if (view == null) return
        listViewModel.refreshAll()
        reload(true, resetAction)
    }

    override fun onDestroyView() {
        // After cancel this scope launches nothing more, so history fetches stop once the view is
        // destroyed.
        coroutineScope.cancel()
        view = null
        listViewModel.release()
        settingManager.removeSavingModeChangedListener(this)
        settingManager.removeOnShowAllCoverChangedListener(this)
        settingManager.removeOnTextSizeChangedListener(this)
        EventBus.unregister(this)
    }

    override fun onChangeState(changeType: StateChange) {
        when (changeType) {
            is StateChange.Hidden -> isHidden = changeType.value
            is StateChange.Visible -> isVisible = changeType.value
        }

        // The loading state follows isActive after every Hidden or Visible change, even when the
        // method returns early.
        listViewModel.setLoading(!isActive)
        if (!isActive) return

        // If the tracker is not fresh, a full reload runs without forcing. Otherwise only stale
        // categories reload and history appends. A null lastRefreshTime skips the age check.
        if (!refreshTracker.isFresh()) {
            reload(force = false, action = appendAction)
        } else {
            lastRefreshTime?.let { timestamp ->
                // categories are reloaded once they are 8 hours old
                if (System.currentTimeMillis() - timestamp >= 28800000L) {
                    loadAllCategories(resetList = true)
                }
            }
            loadRecentView(appendAction)
        }
    }

    /**
     * currentType is kept so the scroll listener knows which category to scroll later.
     */
    private fun openArticleDetail(item: ListItem, type: ItemType) {
        currentType = type
        // With no data source for the type, the detail screen gets an empty list.
        val liveData = listViewModel
            .getCategoryDataSource(type)
            ?.data
            ?: MutableLiveData(emptyList())

        // An item not found in the list opens at position 0.
        val position = listViewModel.indexOfItem(item, type) ?: 0
        view?.openArticleDetail(
            ArticleDetailArgs(
                liveData = liveData,
                position = position,
                listener = createCategoryPageListener()
            )
        )
    }

    override fun onMoreClicked() = Unit

    override fun onBannerClicked(
        bannerId: Int,
        description: String,
        title: String,
        subtitle: String
    ) = Unit

    override fun onTypeHidden(itemType: ItemType) = Unit

    override fun getRecentViewPolicy(): RecentViewPolicy = recentViewConfig

    override fun showEmptyDescription(view: View, itemType: ItemType) {
        // Only ContinueReading gets a hint entry. Every other type shows the tooltip with an empty
        // list.
        val hints = if (itemType is ItemType.ContinueReading) {
            listOf(
                PopupMenuItem(
                    "",
                    UIUtils.getString(2131886523)
                )
            )
        } else {
            emptyList()
        }
        this.view?.showTooltip(view, hints)
    }

    override fun onArticlesLoaded(articles: List<HistoryArticle>) {
        // The enabled flag comes from the recent-view policy. The full list is pushed first, and
        // then the continue-reading item is inserted separately.
        listViewModel.updateContinueReading(
            ContinueReadingItemMapper.toViewModels(articles),
            recentViewConfig.isEnabled()
        )
        view?.updateItems(listViewModel.getItems().toList())
        view?.insertItem(
            listViewModel.getContinueReadingItem(
                ItemType.ContinueReading
            )
        )
    }

    override fun onArticleClick(item: ListItem) {
        // Clicks on items that are not ArticleViewModel are ignored.
        if (item is ArticleViewModel) {
            openArticleDetail(item, item.type)
        }
    }

    override fun onCategorySelected(type: ItemType) {
        when (type) {
            is ItemType.ContinueReading -> syncUserHistory(false)
            is ItemType.History -> loadRecentView(viewAllAction)
            is ItemType.Category -> loadCategory(type.label, type.code, refId = null, resetList = false)
            else -> Unit
        }
    }

    override fun onTagClick(item: TagViewModel) = Unit

    override fun onNewsItemClick(item: ContinueReadingItemViewModel) {
        view?.openChapter(item.chapterId)
    }

    override fun onTypeClick(type: ItemType) {
        // The type is cleared first, so the load that onCategorySelected starts fills an empty
        // row. For a Category, resetList is false.
        listViewModel.clearCategory(type)
        onCategorySelected(type)
    }

    override fun onTypeAction(type: ItemType) {
        when (type) {
            is ItemType.ContinueReading -> view?.openContinueReading()
            is ItemType.History -> view?.openHistory()
            is ItemType.Category -> view?.applyStoryType(type.code)
            else -> Unit
        }
    }

    override fun onTypeSelected(type: ItemType) = Unit

    override fun onMoreClick() {
        listViewModel.showLoading(ItemType.ContinueReading)
    }

    override fun onItemClick(item: UnPromotedArticleViewModel) {
        when {
            // articleId wins over coverUrl. An item with both opens the chapter, and one with
            // neither blank-free does nothing.
            !item.articleId.isNullOrBlank() -> {
                view?.openChapter(item.articleId)
            }

            !item.coverUrl.isNullOrBlank() -> {
                openArticleDetail(item, ItemType.History)
            }
        }
    }

    override fun onRetryClicked() {
        // Retry reloads only the banner and does not force it. Categories and history are not
        // refetched here.
        listViewModel.retryLoad()
        loadBanner(false)
    }

    override fun onRefresh() {
        listViewModel.refreshUserData()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onContinueReadingUpdateEvent(event: DownloadEvent) {
        // Continue reading is emptied before a forced history sync, so old entries do not stay on
        // screen while it loads.
        listViewModel.clearContinueReading()
        syncUserHistory(true)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onNotificationUpdateEvent(event: DialogConfig) {
        view?.setBadgeCount(event.notificationInfo.count)
    }

    override fun onSavingModeChanged(isEnabled: Boolean) {
        savingModeObservable.set(isEnabled)
        // The second argument true makes the view redraw even though the items did not change, so
        // the new saving mode takes effect.
        view?.updateItems(listViewModel.getItems().toList(), true)
    }

    override fun onShowAllCoverChanged(showAllCover: Boolean) {
        // Nothing is stored here. The items are pushed again with true so the view redraws them.
        view?.updateItems(listViewModel.getItems().toList(), true)
    }

    override fun onTextSizeChanged(textSize: Int) {
        listViewModel.updateTextSize(textSize)
    }

    /**
     * A banner does what its action names: actionType is the action (Banner.actionType),
     * actionValue its target, extraValue the category name some actions need (null for the others)
     * and campaignName the banner's name.
     */
    override fun onBannerActionChosen(
        actionType: Int,
        actionValue: String,
        extraValue: String?,
        campaignName: String,
        canBlock: Boolean
    ) {
        // When extraValue is null, the campaign name is passed in its place.
        view?.openBanner(actionType, actionValue, extraValue ?: campaignName)
    }

    override fun attachView(view: ContentView) {
        this.view = view
        view.bindViewModel(listViewModel)
        settingManager.addSavingModeChangedListener(this)
        settingManager.addOnShowAllCoverChangedListener(this)
        settingManager.addTextSizeChangedListener(this)
        // The badge starts from the current notification if there is one. Later counts arrive
        // through onNotificationUpdateEvent.
        notificationManager.currentNotification()?.let {
            view.setBadgeCount(it.count)
        }
        // The subscriber is registered last, after the view and listeners are in place.
        // onDestroyView unregisters it.
        EventBus.register(this)
    }

    private fun createCategoryPageListener(): ScrollToPositionListener {
        // A new listener is built for each detail screen opened, but it reads the shared
        // currentType when a scroll happens.
        return object : ScrollToPositionListener {
            override fun onScrollToPosition(position: Int) {
                // A position is recorded only after openArticleDetail has set a type. It applies to
                // the type opened most recently.
                currentType?.let { type ->
                    listViewModel.scrollCategoryToPosition(type, position)
                }
            }
        }
    }
}
