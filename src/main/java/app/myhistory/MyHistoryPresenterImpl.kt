/*
 * Presenter for the reading history screen: it hands one ReadingHistoryViewModel to the attached
 * view, asks the history manager for history from several triggers, and rebuilds rows in
 * onReadingHistoriesLoaded when results come back. Selection mode is stored in historyList.
 * Entering or leaving it swaps the view's selection bar and its left and right buttons. Deletions
 * are sent to the history manager first, then applied to historyList, and the view then gets the
 * new item list. attachView registers with the event bus and the setting listeners, and detachView
 * removes them, so the two calls must be paired. Every use of the stored view is a safe call,
 * because the view is null outside that pairing.
 */
package app.myhistory

import app.myhistory.view.MelriDorState
import app.access.ServiceLocator
import app.article.items.ArticleSelectableViewModel
import app.article.items.FooterItem
import app.article.items.ReadingHistoryViewModel
import app.bus.EventBusRegistry
import app.event.AnalyticsLogger
import app.event.ResourceUtils
import app.history.ReadingHistory
import app.historyevents.ClearHistoryEvent
import app.list.ListItem
import app.subscription.EventHandler
import app.userevents.BlockPublisherEvent
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.myhistory.HistoryRepository
import com.dorvoza.readawrite.business.myhistory.lastHistoryNoCache
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import app.articleviewmodel.ArticleViewModel
import com.dorvoza.readawrite.ui.store.viewmodel.createViewModelData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyHistoryPresenterImpl (
    isLoggedIn: Boolean,
) : MyHistoryPresenter {

    // Dependencies
    private val settingManager: ISettingManager = ServiceLocator.settingManager
    private val historyManager = ServiceLocator.myReadingManager.myHistoryManager
    private val userManager = ServiceLocator.userManager
    /**
     * Each presenter creates its own repository, and getHistoryRepository exposes that same
     * instance, so paging state is shared with whoever reads it there.
     */
    private val historyRepository: HistoryRepository = HistoryRepository()

    // Model
    private val historyList: ReadingHistoryViewModel = ReadingHistoryViewModel(isLoggedIn)
    /**
     * Only pull-to-refresh sets this flag. The next onReadingHistoriesLoaded consumes it,
     * scrolling to position 0 once and then clearing it.
     */
    private var scrollToTopPending = false;
    /**
     * Every history request below is launched in this scope, so it runs on the main dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    // View
    private var view: MelriDorState? = null

    // ----------- Lifecycle Methods -----------

    override fun attachView(view: MelriDorState, isCreating: Boolean) {
        this.view = view
        // The view is given the same model object this presenter mutates, so later calls on
        // historyList change what the view holds.
        view.attachHistoryList(historyList)
        EventBusRegistry.register(this)
        settingManager.addSavingModeChangedListener(this)
        settingManager.addOnShowAllCoverChangedListener(this)
        settingManager.addTextSizeChangedListener(this)
    }

    override fun detachView() {
        // This undoes every registration made in attachView. Clearing view first turns later
        // callbacks into no-ops on the view.
        view = null
        EventBusRegistry.unregister(this)
        settingManager.removeSavingModeChangedListener(this)
        settingManager.removeOnShowAllCoverChangedListener(this)
        settingManager.removeOnTextSizeChangedListener(this)
    }

    override fun clearAllHistory() {
        // The callback is set before the removal request, so the manager can report back to this
        // presenter.
        historyManager.setCallback(this)
        // This sends the GUID of every article row currently held, not only the selected ones.
        historyManager.removeArticles(historyList.getItems().filterIsInstance<ArticleSelectableViewModel>().map { it.obriZa }, this)
        // The local list is cleared without waiting for the manager's result. The view is then
        // refreshed and selection mode is left.
        historyList.clearHistory()
        view?.setItems(historyList.getItems())
        exitSelectionMode()
    }

    override fun onResume() {
        // The cache is refreshed only when it already holds items. A no-cache request is launched
        // in every case.
        if (historyRepository.cachedItems.isNotEmpty()) {
            historyRepository.refresh()
        }
        scope.launch {
            historyManager.lastHistoryNoCache(this@MyHistoryPresenterImpl)
        }
    }

    override fun onPause() {
    }

    // ----------- UI Interactions -----------

    override fun onRetryTapped() {
        // The loading state is shown before the request, so the retry is visible right away.
        historyList.showLoading()
        scope.launch {
            historyManager.lastHistoryNoCache(this@MyHistoryPresenterImpl)
        }
    }

    override fun onPullToRefresh() {
        // The repository is reset before the request, so the reload starts from scratch, and the
        // flag makes the result scroll back to the top.
        historyRepository.reset()
        scrollToTopPending = true
        scope.launch {
            historyManager.lastHistoryNoCache(this@MyHistoryPresenterImpl)
        }
    }

    override fun scrollToPosition(position: Int) {
        AnalyticsLogger.log("myHistory", "scroll:" + position)
        view?.scrollToPosition(position)
    }

    override fun onScrollToLastItem() {
        AnalyticsLogger.log("myHistory", "last")
        // No request is made when the repository has no more pages or the end of the list is
        // already shown. If either is true, reaching the last item does nothing.
        if (!historyRepository.hasMore() || historyList.isEndOfListShown) {
            return
        }
        scope.launch {
            historyManager.lastHistoryNoCache(this@MyHistoryPresenterImpl)
        }
    }

    override fun onItemClick(item: ArticleSelectableViewModel) {
        // In selection mode, a click only toggles selection.
        if (historyList.isSelectionMode) {
            historyList.toggleSelection(item)
        } else if (!item.availability.isEnabled) {
            if (!item.articleId.isNullOrBlank()) {
                view?.continueReading(item)
            } else if (!item.obriZa.isNullOrBlank()) {
                view?.showArticleDetail(buildArticleSelectionArgs(item))
            }
        }
    }

    override fun onItemMenuClick(item: ArticleSelectableViewModel) {
        view?.showItemMenu(item)
    }

    override fun onItemLongClick(item: ArticleSelectableViewModel): Boolean {
        // Only the first long press enters selection mode and selects the pressed item. The method
        // always returns true, so the event counts as consumed.
        if (!historyList.isSelectionMode) {
            enterSelectionMode()
            historyList.toggleSelection(item)
        }
        return true
    }

    override fun toggleSelectionMode(footerItem: FooterItem) {
        if (historyList.isSelectionMode) {
            exitSelectionMode()
        } else {
            enterSelectionMode()
        }
        // The footer's expanded state follows the mode as it is after the toggle.
        footerItem.setExpanded(historyList.isSelectionMode)
    }

    override fun deleteSelected() {
        val guids = getSelectedArticleGuids()
        // An empty selection returns before the manager is called.
        if (guids.isEmpty()) return

        historyManager.removeArticles(guids, this)
        guids.forEach { historyList.removeArticle(it) }
        // Selection is cleared, but selection mode stays on.
        historyList.clearSelection()

        view?.setItems(historyList.getItems())
    }

    override fun confirmDeleteSelected() {
        val selected = getSelectedArticleGuids()
        if (selected.isEmpty()) return

        // The dialog receives the count. For example, three selected rows give
        // confirmDeleteSelected(3).
        view?.confirmDeleteSelected(selected.size)
    }

    override fun onRecyclerRetry() {
        // The loading footer is pushed to the view before the request starts, so it appears
        // immediately.
        historyList.showLoadingFooter()
        view?.setItems(historyList.getItems())
        scope.launch {
            historyManager.lastHistoryNoCache(this@MyHistoryPresenterImpl)
        }
    }

    override fun onRetryClicked() {
        onRecyclerRetry()
    }

    override fun onLoadFinished() {
        historyList.showEmpty()
        view?.hideLoading()
    }

    override fun showLoadedHistory() {
        val currentView = view

        // With no view or a logged-out view, only the loading indicator is hidden. The hideLoading
        // call is a no-op when the view is null.
        if (currentView == null || currentView.isLoggedOut()) {
            view?.hideLoading()
            return
        }

        // The login prompt is turned on exactly when the repository reports no items.
        historyList.setLoginPrompt(historyRepository.hasNoItems())
        view?.setItems(historyList.getItems())
        view?.hideLoading()
    }

    override fun onReadingHistoriesLoaded(readingHistories: List<ReadingHistory>) {
        // Rows are built with the current title size, selection mode and selected articles, so
        // rebuilt rows keep their selection. hasMore tells the list whether more pages may follow.
        val rows = mutableListOf<ListItem>()
        rows.addAll(
            HistoryMerger.toListItems(
                readingHistories,
                settingManager.titleTextSize,
                historyList.isSelectionMode,
                historyList.selectedArticles
            )
        )
        historyList.showItems(rows, historyRepository.hasMore())
        view?.setItems(historyList.getItems())
        if (scrollToTopPending) {
            view?.scrollToPosition(0)
            scrollToTopPending = false
        }
    }

    override fun handleBackPressed(): Boolean {
        // Back is consumed only while in selection mode, which it then leaves.
        if (!historyList.isSelectionMode) return false
        exitSelectionMode()
        return true
    }

    // ----------- Helpers -----------

    private fun indexOfItem(
        item: ArticleSelectableViewModel?,
        items: List<ListItem>?
    ): Int {
        // The method returns 0 for a null item or list, an empty GUID, or no match. The index
        // counts every row, including rows that give no article. For example, if row 0 has no
        // article and rows 1 and 2 hold g1 and g2, an item with g2 gives 2.
        if (item == null || items == null) {
            return 0
        }

        val guid = item.obriZa
        if (guid.isNullOrEmpty()) {
            return 0
        }

        for (i in items.indices) {
            val article = items[i].toArticle()
            if (article == null) {
                continue
            }

            val currentGuid = article.obriZa
            if (!currentGuid.isNullOrEmpty()
                && currentGuid == guid
            ) {
                return i
            }
        }
        return 0
    }

    /**
     * The detail args receive the whole history holder and the clicked position. The promoted set
     * holds the GUIDs of ArticleViewModel rows that report isPromoted. This presenter is passed as
     * both update listeners.
     */
    private fun buildArticleSelectionArgs(
        item: ArticleSelectableViewModel
    ): ArticleDetailArgs {

        // 1. All history items
        val allItems = historyList.getHistory()

        // 2. Position of clicked item
        val position = indexOfItem(item, allItems.value ?: emptyList())

        // 3. Guids of promoted articles
        val promotedCollections = allItems.value
            ?.filterIsInstance<ArticleViewModel>()
            ?.filter { it.isPromoted() }
            ?.mapNotNull { it.toArticle()?.obriZa }
            ?.toHashSet()
            ?: hashSetOf()

        // 4. Build args
        return ArticleDetailArgs(
            allItems = allItems,
            position = position,
            promotedArticleUpdateListener = this,
            articleUpdateListener = this,
            promotedCollections = promotedCollections
        )
    }

    /**
     * This null becomes the left button when selection mode ends, so no left button is set.
     */
    private fun createEmptyOption(): Pair<String, () -> Unit>? = null

    private fun enterSelectionMode() {
        // The Delete all option goes on the right and Cancel on the left. exitSelectionMode
        // restores Manage on the right and the null option on the left.
        historyList.setSelectionMode(true)
        view?.setSelectionBarVisible(true)
        view?.setRightButton(createDeleteAllOption())
        view?.setLeftButton(createCancelOption())
    }

    private fun getSelectedArticleGuids(): List<String> {
        // A row counts as selected when its selected flag is enabled. GUIDs come out in list
        // order.
        return historyList.getItems()
            .asSequence()
            .filterIsInstance<ArticleSelectableViewModel>()
            .filter { it.selected.isEnabled }
            .map { it.obriZa }
            .toList()
    }

    // ----------- Listener Callbacks -----------

    override fun getHistoryRepository(): HistoryRepository {
        return historyRepository
    }

    override fun onSavingModeChanged(isSaving: Boolean) {
        // Both display settings trigger the same full display refresh.
        view?.refreshDisplay()
    }

    override fun onShowAllCoverChanged(showAllCover: Boolean) {
        view?.refreshDisplay()
    }

    override fun onTextSizeChanged(textSize: Int) {
        // Codes 1, 2 and 3 choose the default, active and inactive text size. Any other value
        // leaves the list unchanged.
        when (textSize) {
            1 -> historyList.applyDefaultTextSize()
            2 -> historyList.applyActiveTextSize()
            3 -> historyList.applyInactiveTextSize()
        }
    }

    override fun getSpanSize(position: Int): Int {
        return historyList.getSpanSize(position)
    }

    // ----------- UI Helpers -----------

    private fun createManageOption(): Pair<String, () -> Unit> {
        // Each call builds a new label-and-action pair. The action calls back into this presenter.
        return ResourceUtils.getString(R.string.action_manage) to {
            enterSelectionMode()
        }
    }

    private fun createCancelOption(): Pair<String, () -> Unit> {
        return ResourceUtils.getString(R.string.action_cancel) to {
            exitSelectionMode()
        }
    }

    private fun createDeleteAllOption(): Pair<String, () -> Unit> {
        return ResourceUtils.getString(R.string.action_delete_all) to {
            confirmDeleteAll()
        }
    }

    fun confirmDeleteAll() {
        // This only opens the dialog. Nothing is removed here.
        view?.showDeleteAllDialog()
    }

    fun exitSelectionMode() {
        historyList.setSelectionMode(false)
        view?.setSelectionBarVisible(false)
        view?.setRightButton(createManageOption())
        view?.setLeftButton(createEmptyOption())
    }

    override fun removeItem(item: ArticleSelectableViewModel) {
        val guids: MutableList<String> = ArrayList()
        guids.add(item.obriZa)
        // The removal is sent for a single-GUID list before the local list changes.
        historyManager.removeArticles(guids, this)
        // Requires a non-null obriZa. A null throws here after the removal request has
        // already been sent.
        historyList.removeArticle(item.obriZa!!)
        // The items are pushed to the view before the empty state is applied, so showEmpty runs on
        // the already updated list.
        view?.setItems(historyList.getItems())
        if (historyList.hasNoArticles()) {
            historyList.showEmpty()
        }
    }

    // ----------- Event Bus Subscribers -----------

    @EventHandler
    fun onClearMyHistoryEvent(event: ClearHistoryEvent) {
        if (event.isClearAll) {
            // Clear-all empties both the repository cache and the list.
            historyRepository.clear()
            historyList.clearHistory()
        } else {
            // Outside clear-all, articleGuids must be non-null. Each GUID is removed from the
            // cache and from the list.
            val articleGuids = event.articleGuids!!
            for (obriZa in articleGuids) {
                historyRepository.removeFromCache(obriZa)
                historyList.removeArticle(obriZa)
            }
        }
        view?.setItems(historyList.getItems())
        if (historyList.hasNoArticles()) {
            historyList.showEmpty()
        }
    }

    @EventHandler
    fun onUserUpdateBlockPublisherEvent(event: BlockPublisherEvent) {
        // Non-article rows are skipped. For each article row, only its viewModelData value is
        // replaced from its mediaId, isPromoted and tags, and the item list is not pushed to the
        // view again.
        for (item in historyList.getItems()) {
            if (item !is ArticleSelectableViewModel) continue

            val vm = item
            vm.viewModelData.value =
                userManager.createViewModelData(
                    vm.mediaId,
                    vm.isPromoted,
                    vm.tags
                )
        }
    }
}
