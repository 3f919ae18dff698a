/*
 * Backs a paged chapter list. It reads article settings from the saved state, fetches chapters in
 * pages of 20 through getChapterListSuspend, and publishes rows through chapterItems: a sort
 * header, chapter items, then either a load-more footer or an error row. The paging flags
 * pageIndex, isLoading, isReachedEnd and hasError are shared by loadChapters, loadNextPage, the
 * retry handlers and the sort toggle, and each reset path changes them before calling loadChapters
 * again. UI actions are posted as Event values on events. registerBus must be paired with
 * onDestroyView so the EventBus subscription that refreshes purchase state is removed.
 */
package peldero

import app.access.ServiceLocator
import base.RefreshableAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.category.ArticleService
import articles.getChapterListSuspend
import extensions.EventBusHelper
import app.article.ArticleChapterItem
import app.article.ChapterItemFactory
import app.article.ChapterSortOptionItem
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleChapterComparator
import com.dorvoza.readawrite.business.articles.model.RecentReading
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryCallback
import com.dorvoza.readawrite.business.myhistory.fetchRecentReadingSuspend
import com.dorvoza.readawrite.business.users.User
import com.dorvoza.readawrite.business.users.UserManager
import app.event.ArticleLoadState
import com.dorvoza.readawrite.ui.LoadStateHolder
import app.event.Event
import app.event.SortOption
import app.event.ResourceUtils.getString
import events.UserResumeChapterReaderEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.ChapterItemListener
import listeners.SortOptionListener
import adapter.CommentStateViewModel
import app.list.ListItem
import app.ui.items.LoadMoreFooter
import com.dorvoza.readawrite.business.users.UserStatus
import reading.ReadingManager
import org.greenrobot.eventbus.Subscribe
import java.util.Collections

class ShowAllChapterViewModel : ViewModel, ChapterItemListener, SortOptionListener, LoadStateHolder, RefreshableAdapter {
    private val savedStateHandle: SavedStateHandle

    /**
     * Zero-based page number. loadNextPage increments it, and the sort toggle and
     * onClickTapToRetry reset it to 0.
     */
    private var pageIndex = 0
    private var isLoading = false
    /**
     * Set once the last page for the current sort order has been appended. loadChapters returns
     * early while it is true.
     */
    private var isReachedEnd = false
    /**
     * Set only by appendError. It blocks loadNextPage and loadChapters until onTapToRetry or the
     * sort toggle clears it.
     */
    private var hasError = false

    private val loadingHandler = ArticleLoadState()

    /**
     * Resolved on first access by loadChapters, not at construction.
     */
    private val articleManagerLazy = lazy { ServiceLocator.articleService() }
    private val articleManager: ArticleService by articleManagerLazy

    private val myReadingManagerLazy = lazy { ServiceLocator.readingManager() }
    private val myReadingManager: ReadingManager by myReadingManagerLazy

    private val userManager: UserManager = ServiceLocator.userManager()

    /**
     * Read once from the saved state in the constructor. When obriZa is null, loadChapters shows
     * an error instead of fetching.
     */
    private val obriZa: String?
    private val isDemo: Boolean?
    private val thumbnailPath: String?
    private val thumbnailEdition: Int?
    private val isEnd: Boolean?
    private val isChat: Boolean?
    private val isShowAllBuyButton: Boolean?
    private val isCartoon: Boolean?
    private val userIdPublisher: String?
    private var chapterCount: Int? = null

    private val _chapterItems = MutableLiveData<List<ListItem>>()
    val chapterItems: LiveData<List<ListItem>> = _chapterItems

    private val _events = MutableLiveData<Event<ShowAllChapterEvent>>()
    val events: LiveData<Event<ShowAllChapterEvent>> = _events

    private val pageSize = 20

    /**
     * Starts from the current user's sort order, or User.defaultSortOrder when userManager.user is
     * null.
     */
    private val _sortType = MutableLiveData<SortOption>(userManager.user?.sortOrder ?: User.defaultSortOrder)
    private val sortType: LiveData<SortOption> = _sortType

    //region View items
    private val errorItem = CommentStateViewModel(true, "")
    /**
     * Shown when the first page fails. errorItem is used instead for later pages and is appended
     * inline to the list.
     */
    val footerItem = CommentStateViewModel(false, null, UserStatus.FULL_ITEM)
    //endregion

    constructor(savedStateHandle: SavedStateHandle) {
        this.savedStateHandle = savedStateHandle
        obriZa = savedStateHandle["obriZaKey"]
        isDemo = savedStateHandle["isDemoKey"]
        thumbnailPath = savedStateHandle["thumbnailPathKey"]
        thumbnailEdition = savedStateHandle["articleContentThumbnailEdition"]
        isEnd = savedStateHandle["isEndKey"]
        isChat = savedStateHandle["isChatKey"]
        isShowAllBuyButton = savedStateHandle["isShowAllBuyButtonKey"]
        isCartoon = savedStateHandle["isCartoonKey"]
        userIdPublisher = savedStateHandle["userIdPublisherKey"]
        chapterCount = savedStateHandle["chapterCountKey"]
    }

    //region Event handlers
    override fun onChapterClick(viewModel: ArticleChapterItem) {
        _events.value = Event(ShowAllChapterEvent.OpenChapter(viewModel))
    }
    override fun onChapterMenuClick(viewModel: ArticleChapterItem) {
        _events.value = Event(ShowAllChapterEvent.ChapterAction(viewModel))
    }
    override fun onSortToggleClick(viewModel: ChapterSortOptionItem) {
        // Flips the order: ASCENDING becomes DESCENDING and vice versa.
        val sortOrder = when(viewModel.sortOption) {
            SortOption.ASCENDING -> SortOption.DESCENDING
            SortOption.DESCENDING -> SortOption.ASCENDING
        }

        // Stores the new order on the item, the user and _sortType, then clears the paging flags
        // and the list. This makes loadChapters compute page 0 of the new index range.
        viewModelScope.launch {
            viewModel.sortOption = sortOrder
            userManager.user?.sortOrder = sortOrder
            _sortType.value = sortOrder

            pageIndex = 0
            isReachedEnd = false
            hasError = false
            _chapterItems.value = emptyList()
            loadChapters()
        }
    }

    override fun onBackClick() {
        _events.value = Event(ShowAllChapterEvent.Back)
    }

    fun onCloseRequest() {
        _events.value = Event(ShowAllChapterEvent.Close)
    }

    fun onClickTapToRetry() {
        // Used after a first-page failure, which shows footerItem without setting hasError. It
        // hides that footer and reloads from page 0.
        viewModelScope.launch {
            hideFooter()
            pageIndex = 0
            isReachedEnd = false
            _chapterItems.value = emptyList()
            loadChapters()
        }
    }
    //endregion

    //region LoadStateHolder
    override fun getLoadingState(): LiveData<Boolean> = loadingHandler.getLoadingState()
    override fun hideLoading() = loadingHandler.hideLoading()
    override fun showLoading() = loadingHandler.showLoading()
    //endregion

    //region RefreshableAdapter
    override fun onTapToRetry() {
        // Replaces the inline error row (any CommentStateViewModel) with a loading footer and
        // clears hasError. pageIndex is kept, so the failed page is requested again.
        val chapterList = chapterItems.value?.toMutableList() ?: mutableListOf()
        chapterList.removeAll { item -> item is CommentStateViewModel }
        chapterList.add(LoadMoreFooter(false))
        _chapterItems.value = chapterList
        viewModelScope.launch {
            hasError = false
            loadChapters()
        }
    }
    //endregion

    //region Publics
    fun loadNextPage() {
        viewModelScope.launch {
            // If a load is in flight or an error is unresolved, the method returns before
            // pageIndex is incremented, so no page is skipped.
            if (isLoading || hasError) return@launch
            pageIndex += 1
            loadChapters()
        }
    }

    fun registerBus() {
        EventBusHelper.register(this)
    }

    fun onDestroyView() {
        EventBusHelper.unregister(this)
    }
    //endregion

    fun onResume() {
        // There is no reading history to look up without obriZa.
        val guid = obriZa ?: return
        viewModelScope.launch(Dispatchers.Main) {
            val history = myReadingManager.myHistoryManager.fetchRecentReadingSuspend(guid, null) ?: return@launch
            highlightChapter(history.chapterGuid, history.paragraphNo)
        }
    }

    suspend fun loadChapters() {
        // Returns without doing anything while a page is loading, after the last page, or after an
        // inline error.
        if (isLoading || isReachedEnd || hasError) return
        if (obriZa == null) {
            // connection failure message
            val errorMessage = getString(2131886772)
            if (pageIndex == 0)
                showFooterError(errorMessage)
            else
                appendError(this, errorMessage)
            return
        }

        // Descending pages are counted back from the last chapter
        val startIndex = if (sortType.value == SortOption.ASCENDING) {
            // Ascending page 1 covers indices 20..39. Descending with chapterCount 45 gives page 0
            // as 25..44 and page 1 as 5..24. Page 2 is clamped to start at 0 and ends at 4.
            pageIndex * pageSize
        } else {
            val index = (chapterCount ?: 0) - (pageIndex + 1) * pageSize
            if (index < 0) 0 else index
        }
        val endIndex = if (sortType.value == SortOption.ASCENDING) {
            // The +19 makes the end inclusive, so each ascending page spans pageSize (20) indices.
            pageIndex * pageSize + 19
        } else {
            (chapterCount ?: 0) - pageIndex * pageSize - 1
        }

        // The spinner appears only for the first page. Later pages show LoadMoreFooter.
        if (pageIndex == 0)
            showLoading()

        // Set before the suspending fetch, so a loadNextPage call during the fetch returns early.
        isLoading = true
        val sortOrder = sortType.value ?: SortOption.ASCENDING
        val result = getChapterListSuspend(
            articleManager = articleManager,
            isDemo = isDemo ?: false,
            obriZa = obriZa,
            thumbnailPath = thumbnailPath ?: "",
            startIndex = startIndex,
            endIndex = endIndex,
            sortOrder = sortOrder,
            thumbnailEdition = thumbnailEdition ?: 0)
        if (result.isError) {
            // The error is cast to a Pair whose second element is the message. A missing message
            // becomes an empty string.
            val errorPayload = result.error as Pair<*, *>?
            val errorMessage = (errorPayload?.second as String?) ?: ""
            // A first-page failure goes to footerItem. A later failure appends errorItem and sets
            // hasError through appendError.
            if (pageIndex == 0)
                showFooterError(errorMessage)
            else
                appendError(this, errorMessage)

            isLoading = false
            hideLoading()
            return
        }

        val value = result.value as Pair<*, *>
        // first is the total chapter count, used for the header and for the ascending end check.
        val totalCount = (value.first as Number).toInt()
        val chapterList: MutableList<ArticleChapter> = value.second as MutableList<ArticleChapter>

        val items = _chapterItems.value?.toMutableList() ?: mutableListOf()
        // Drops the previous page's loading footer before the new rows are appended.
        items.removeAll { item -> item is LoadMoreFooter }

        // Sorts the fetched page in the current order so its rows match the header.
        Collections.sort(chapterList, ArticleChapterComparator(sortType.value ?: SortOption.ASCENDING))
        val isCompact = ServiceLocator.settings().isShowAllCoverEnabled
        val lastReadChapter = getLastReadChapterGuid()

        // startOrder and endOrder are the 1-based positions of this page's range.
        val chapterItemList = ChapterItemFactory.createChapterItems(
            chapters = chapterList,
            lastReadChapter = lastReadChapter,
            isChat = isChat ?: false,
            userIdPublisher = userIdPublisher ?: "",
            isCompact = isCompact,
            startOrder = startIndex + 1,
            endOrder = endIndex + 1,
            currentSortOrder = sortType.value ?: SortOption.ASCENDING,
            isCartoon = isCartoon ?: false
        )

        if (pageIndex == 0) {
            // The header is added only with the first page and carries totalCount.
            val sortOption = ChapterSortOptionItem(
                sortOption = sortType.value ?: SortOption.ASCENDING,
                chapterCount = totalCount,
                isSharing = false,
                isOwner = false,
                endIndicator = isEnd ?: false,
                sortToggleListener = null,
                isChat = isChat ?: false,
                isShowAllOverview = isShowAllBuyButton ?: false)
            items.add(sortOption)
        }

        items.addAll(chapterItemList)

        // Ascending stops once endIndex reaches the last index. Descending stops after the page that
        // starts at index 0. While neither holds, a LoadMoreFooter is appended so the list can
        // request the next page.
        if ((sortType.value == SortOption.ASCENDING && endIndex >= totalCount - 1) || (sortType.value == SortOption.DESCENDING && startIndex == 0)) {
            isReachedEnd = true
        }
        // With totalCount 45, ascending page 2 has endIndex 59, which is at least 44, so no footer
        // is added.
        if (!isReachedEnd)
            items.add(LoadMoreFooter(false))

        _chapterItems.value = items
        // Cleared only after publishing, so loadNextPage cannot start a page before this one is
        // shown.
        isLoading = false
        hideLoading()
    }

    //region Private methods
    private fun hideFooter() {
        // Changes only visibility. The message stays as last set.
        footerItem.isVisible.value = false
    }
    private fun showFooterError(message: String) {
        footerItem.isVisible.value = true
        footerItem.message.value = message
    }
    private fun highlightChapter(guid: String?, paragraphNo: Int) {
        // Highlights only the non-compact item whose chapterGuid matches guid and clears the flag
        // on every other chapter item.
        val items: List<ListItem> = chapterItems.value ?: return
        for (item in items) {
            if (item is ArticleChapterItem) {
                if (item.chapterGuid == guid && !item.isCompact)
                    item.highlighted.value = true
                else
                    item.highlighted.value = false
            }
        }
    }

    private fun updatePurchaseState() {
        // An item is marked unlocked and not accessible when the store has progress for its
        // chapter, its bahtPrice is nonzero and its status is not 3. Otherwise only unlocked is
        // set to false.
        val progressStore = ServiceLocator.readingManager().readingProgressStore
        val items: List<ListItem> = chapterItems.value ?: return
        for (item in items) {
            if (item is ArticleChapterItem) {
                val chapterGuid = item.chapter.chapterGuid
                if (progressStore.hasProgress(chapterGuid) && item.chapter.bahtPrice != 0.0 && item.chapter.status != 3) {
                    item.unlocked.value = true
                    item.accessible.value = false
                } else {
                    item.unlocked.value = false
                }
            }
        }
    }

    /**
     * Returns the guid set by onSuccess if it ran before fetchLastReadChapter returned. On
     * failure, or if no callback has run, it returns an empty string.
     */
    private fun getLastReadChapterGuid(): String {
        var result = ""
        myReadingManager.myHistoryManager.fetchLastReadChapter(obriZa, null, object : ReadingHistoryCallback {
            override fun onSuccess(recentReading: RecentReading) {
                result = recentReading.chapterGuid ?: ""
            }

            override fun onFailure(code: Int, failureDescription: String, ex: Throwable?) {
            }
        })
        return result
    }
    //endregion

    //region Subscribed events
    @Subscribe
    fun onUserResumeChapterReaderEvent(event: UserResumeChapterReaderEvent) {
        // Reacts only to resume events, refreshing unlocked and accessible on the chapter items
        // already shown. This needs registerBus to have been called.
        if (!event.isResumed) return
        updatePurchaseState()
    }
    //endregion

    companion object {
        /**
         * Sets hasError so paging stops, swaps the load-more footer for the shared errorItem
         * carrying the message, and republishes the list.
         */
        private fun appendError(viewModel: ShowAllChapterViewModel, message: String) {
            viewModel.hasError = true
            val chapterList = viewModel.chapterItems.value?.toMutableList() ?: mutableListOf()
            chapterList.removeAll { item -> item is LoadMoreFooter }
            viewModel.errorItem.message.value = message
            chapterList.add(viewModel.errorItem)
            viewModel._chapterItems.value = chapterList
        }
    }
}
