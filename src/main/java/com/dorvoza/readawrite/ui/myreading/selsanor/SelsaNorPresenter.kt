/*
 * Drives a paged, filterable shelf of the user's articles, with a multi-select mode for adding
 * rows to lists or removing them. The filter row currentShelf holds species, log type and sort,
 * and sits at the head of items after each reload. Pages come from the shelf repository through
 * loadArticles. reloadShelf resets paging and bumps loadGeneration so that callbacks from older
 * requests are dropped. Selected IDs live in the delegated MyListPresenterImpl; this class
 * observes them from init until onDestroy. attachListeners must be paired with onDestroyView,
 * which removes the same setting listeners.
 */
package com.dorvoza.readawrite.ui.myreading.selsanor

import android.os.Parcelable
import android.widget.ToggleButton
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.access.ResultCallback
import app.access.ServiceLocator
import app.list.DiffableItem
import app.list.ListItem
import app.articlelist.ArticleListView
import articlelist.SearchResult
import app.articlelist.SelectionTarget
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.RecentReading
import com.dorvoza.readawrite.business.myhistory.MyHistoryCallback
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.dataaccess.localdb.SelsaNorSetting
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserSearchListListData
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import display.DisplayMode
import kotlinx.parcelize.Parcelize
import logtype.LogTypeMapper
import mylist.MyListPresenter
import mylist.MyListPresenterImpl
import selsanor.SelsaNorCallback
import shelf.item.ArticleItemMapper
import shelf.item.ArticleListItem
import shelf.item.SelsaNorFilterItem
import app.event.AppContextHolder
import app.event.AppStartupHelper
import app.event.ResourceUtils
import app.event.NullSafeUtils
import app.event.ToastUtils
import common.ResourceHelper

/**
 * Every MyListPresenter member not overridden here is forwarded to myListPresenter; by default
 * that is a new instance bound to the same view.
 */
class SelsaNorPresenter(
    private val view: ArticleListView,
    private val twoColumn: Boolean,
    private val myListPresenter: MyListPresenterImpl = MyListPresenterImpl(view),
) : SelsaNorView, MyListPresenter by myListPresenter, ISettingManager.OnTextSizeChangedListener {

    private val articleRepository = ServiceLocator.repositories().shelfRepository()
    private val settingManager = ServiceLocator.settingManager()

    private val userManager = ServiceLocator.userManager()

    /**
     * Taken from the current user's record, or a fresh default when no user is set; init and
     * onOptionSelected update it in place.
     */
    private val mySetting: SelsaNorSetting
    private var isLoading: Boolean = false
    /**
     * Incremented on every reload; each load captures it, and its callbacks return early once it
     * no longer matches.
     */
    private var loadGeneration = 0
    /**
     * Last page loaded, or 0 before the first page of the current reload.
     */
    private var currentPage = 0
    /**
     * -1 means no target. Otherwise it is the page a position-saving reload keeps loading up to.
     */
    private var pendingPage = -1
    private var hasMore = true
    /**
     * Rows handed to the view; it holds only currentShelf right after a reload, and each page's
     * rows are appended after it.
     */
    private val items: ArrayList<ListItem>
    /**
     * Keyed by obriZa and filled as pages arrive; reloads never clear it. It supplies the Article
     * objects for opening and for removal prompts.
     */
    private val articleMap = mutableMapOf<String, Article>()

    private var selectionMode = false

    private val currentShelf: SelsaNorFilterItem

    /**
     * While selecting, the selection bar follows each row ticked, unticked or cleared, and so do
     * the rows' check marks (an add to a list clears the selection).
     */
    private val selectionObserver = Observer<List<String>> { ids ->
        if (isSelectionMode()) view.showSelectionBar(selectionHeader(ids.size))
        // Rows missing from ids are unticked; ticking rows in ids is left to the click handlers.
        items.forEach { if (it is ArticleListItem && it.obriZa !in ids) it.checkable.set(false) }
    }

    init {
        items = ArrayList()

        mySetting = userManager.user?.selsaNorSetting ?: SelsaNorSetting()

        // Starting filter, used as is when none of the saved log flags below is set.
        currentShelf = SelsaNorFilterItem(LogCheckType.LOG_ALL_CHECK, SortType.BY_ADD_TO_SHELF)

        // Flags are tested in this order and the first true one wins, so at most one log type is
        // applied.
        if (mySetting.isChangeLogAllCheck) {
            mySetting.updateChecker(logAllCheck = true)
            currentShelf.selectLogType(LogCheckType.LOG_ALL_CHECK)
        } else if (mySetting.isChangeLogEtcCheck) {
            mySetting.updateChecker(logEtcCheck = true)
            currentShelf.selectLogType(LogCheckType.LOG_ETC_CHECK)
        } else if (mySetting.isChangeLogUpdateCheck) {
            mySetting.updateChecker(logUpdateCheck = true)
            currentShelf.selectLogType(LogCheckType.LOG_UPDATE_CHECK)
        } else if (mySetting.isChangeLogNewCheck) {
            mySetting.updateChecker(logNewCheck = true)
            currentShelf.selectLogType(LogCheckType.LOG_NEW_CHECK)
        } else if (mySetting.isChangeLogEndCheck) {
            mySetting.updateChecker(logEndCheck = true)
            currentShelf.selectLogType(LogCheckType.LOG_END_CHECK)
        }

        // observeForever keeps this observer until onDestroy removes it; the LiveData holds a
        // reference to this presenter until then.
        getSelectedListLiveData().observeForever(selectionObserver)
    }

    override fun getCount(): Int {
        return myListPresenter.getCount()
    }

    /**
     * With savePosition, the page reached so far is stored in pendingPage, so loading continues
     * past page 1 until it is reached again.
     */
    override fun reloadShelf(savePosition: Boolean, refresh: Boolean) {
        if (savePosition) {
            pendingPage = currentPage
        }
        hasMore = true
        currentPage = 0
        // Bumping the generation makes in-flight callbacks ignore themselves; clearing isLoading
        // lets the new load pass its guard.
        loadGeneration++
        isLoading = false
        items.clear()
        items.add(currentShelf)

        // Example: currentPage is 3 and savePosition is true, so pendingPage is 3. Page 1 loads,
        // then onSuccess calls loadNextPage for pages 2 and 3, stopping early if hasMore turns
        // false.
        loadArticles(1, refresh)
    }

    private fun refreshView(isSaving: Boolean) {
        view.redrawRows()
    }

    /**
     * Size codes 1, 2 and 3 map to small, medium and large; any other value leaves rows unchanged.
     * Only DiffableItem rows are touched.
     */
    override fun onTextSizeChanged(size: Int) {
        val collection: Collection<DiffableItem> =
            items.filterIsInstance<DiffableItem>()

        when (size) {
            1 -> {
                for (item in collection) {
                    item.applySmallTextSize()
                }
            }
            2 -> {
                for (item in collection) {
                    item.applyMediumTextSize()
                }
            }
            3 -> {
                for (item in collection) {
                    item.applyLargeTextSize()
                }
            }
        }
    }

    /**
     * Kept in a field so the same instance is passed to both the add call and the remove call.
     */
    private val savingModeListener = ISettingManager.OnSavingModeChangedListener { isSaving -> refreshView(isSaving) }

    override fun getSelectedListIds(): LiveData<List<String>> {
        return getSelectedListLiveData()
    }

    fun removeFromList(obriZa: String) {
        myListPresenter.deselectArticle(obriZa)
    }

    /**
     * Loads nothing while logged out, while another load is running, or after the server reported
     * no more pages.
     */
    private fun loadArticles(page: Int, isRefresh: Boolean) {
        if (!isLoggedIn()) return

        if (isLoading || !hasMore) return

        view.showPrompt(false, "")
        isLoading = true

        // The refresh indicator is turned on only for a non-refresh load that starts from page
        // zero.
        if (currentPage == 0 && !isRefresh)
            view.setRefreshing(true)

        val viewModelList = ArrayList<ListItem>()
        // Captured so both callbacks can tell whether a reload happened while this request was
        // out.
        val generation = loadGeneration

        articleRepository.loadShelf(
            currentShelf.speciesSettingItem.getSpecies(),
            LogTypeMapper.toApiType(currentShelf.logType), page,
            currentShelf.sortType,
            object : SelsaNorCallback {
                override fun onSuccess(articles: List<Article>, hasMore: Boolean) {
                    if (generation != loadGeneration) return
                    view.dismissLoading()

                    view.setRefreshing(false)

                    this@SelsaNorPresenter.hasMore = hasMore

                    // No stored layout mode counts as list layout
                    val showAsList = when (AppStartupHelper.getLayoutMode(userManager.user?.userId ?: "")) {
                        DisplayMode.GRID -> false
                        DisplayMode.LIST -> true
                        null -> true
                    }

                    // The view's layout mode is set only on the first page; every page updates the
                    // filter row's expanded flag.
                    if (page == 1) {
                        view.setListMode(showAsList)
                    }

                    currentShelf.expanded.set(showAsList)

                    // An empty first page shows a species-specific message and adds no rows; an
                    // empty later page takes the else branch and adds nothing.
                    if (page == 1 && articles.isEmpty()) {
                        val msg = when (currentShelf.speciesSettingItem.getSpecies()) {
                            ArticleSpecies.ALL -> ResourceUtils.getString(2131887374)
                            ArticleSpecies.FICTION -> "นิยาย"
                            ArticleSpecies.NONFICTION -> "บทความ"
                            ArticleSpecies.CARTOON -> "การ์ตูน"
                            ArticleSpecies.CHAT -> "นิยายแชท"
                            else -> ResourceUtils.getString(2131887374)
                        }

                        view.showTitle(ResourceUtils.getFormattedString(R.string.no_species_message, msg))
                    } else {
                        view.showTitle("")

                        // Example: a 720 dp screen with twoColumn gives cardWidth 360, which is
                        // over 340; a 600 dp screen gives 300, which is not.
                        val width = ResourceUtils.pxToDp(AppContextHolder.getInstance().getScreenWidth()).toInt()
                        val cardWidth = width / if (twoColumn) 2 else 1

                        articles.forEach { article ->
                            article.obriZa?.let {
                                articleMap[it] = article
                            }
                        }

                        viewModelList.addAll(
                            ArticleItemMapper.createItemViewModels(
                                articles,
                                cardWidth > 340,
                                currentShelf.expanded.get(),
                                settingManager.titleTextSize, isSelectionMode(),
                                getSelectedListLiveData().value?.toSet() ?: emptySet()
                            )
                        )
                    }

                    // items accumulates every page; viewModelList holds only this page's rows.
                    items.addAll(viewModelList)

                    currentPage = page

                    // Catching up to a pending page: the last step pushes this page's rows and
                    // clears the target, and earlier steps go straight on to the next page.
                    if (getPendingPage() != -1) {
                        if (getPendingPage() <= currentPage || !hasMore) {
                            view.addItemViewModels(viewModelList, hasMorePages())
                            isLoading = false
                            setPendingPage(-1)
                        } else {
                            // isLoading must be cleared before loadNextPage, or its guard in
                            // loadArticles would drop the request.
                            isLoading = false
                            loadNextPage()
                        }
                    } else {
                        // Without a pending page, the whole accumulated list is pushed with the
                        // current hasMore.
                        view.addItemViewModels(items, hasMorePages())
                        isLoading = false
                    }
                }

                override fun onFailure(
                    code: Int,
                    failureDescription: String,
                    error: Throwable
                ) {
                    if (generation != loadGeneration) return
                    isLoading = false

                    view.dismissLoading()

                    view.setRefreshing(false)

                    // Code 7 keeps the shown rows, titles the screen with the species label, and
                    // still counts the page as loaded.
                    when (code) {
                        7 -> {
                            view.addItemViewModels(items)

                            val species = currentShelf.speciesSettingItem.getSpecies()

                            val speciesName = when (species) {
                                ArticleSpecies.FICTION -> "นิยาย"
                                ArticleSpecies.NONFICTION -> "บทความ"
                                ArticleSpecies.CARTOON -> "การ์ตูน"
                                ArticleSpecies.CHAT -> "นิยายแชท"
                                else -> "ทั้งหมด"
                            }

                            view.showTitle("ไม่มี$speciesName")

                            currentPage = page
                        }
                        else -> {
                            view.showTitle("")
                            // A failure on the first page puts the description into the header; a
                            // failure on a later page just re-sends the existing rows.
                            if (currentPage == 0) {
                                view.addItemViewModels(items)
                                view.setHeaderItems(items, failureDescription)
                            } else {
                                view.appendItems(items)
                            }

                            // Connection failures get no toast; every other code shows the
                            // description.
                            if (code != Status.CONNECTION_FAILURE_STATUS_CODE) {
                                ToastUtils.show("Error: $failureDescription")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Shows only the filter row at once, then reloads through reloadShelf, which rebuilds items
     * the same way.
     */
    override fun resetShelf() {
        val items = ArrayList<ListItem>()
        items.add(currentShelf)
        view.addItemViewModels(items)
        reloadShelf()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun isLoggedIn(): Boolean {
        return userManager.userStatus == UserStatus.LOGGED_IN
    }

    fun hasMorePages(): Boolean = hasMore

    override fun setLoadingState(refresh: Boolean) {
        myListPresenter.setLoadingState(refresh)
    }

    /**
     * Matches ArticleListItem rows by obriZa and leaves other rows alone. Targets are collected
     * first so items is not modified while it is being walked.
     */
    private fun removeItems(articleGuids: List<String>) {
        val itemsToRemove = ArrayList<ListItem>()

        items.map { item ->
            when (item) {
                is ArticleListItem -> articleGuids.find { guid ->
                    item.obriZa == guid
                }
                else -> null
            }?.let {
                itemsToRemove.add(item)
            }
        }

        itemsToRemove.forEach {
            items.remove(it)
            view.addItemViewModels(items, hasMorePages())
        }
    }

    override fun setSearchResults(list: List<UserSearchListListData>?, canAdd: Boolean) {
        myListPresenter.setSearchResults(list, canAdd)
    }

    override fun attachListeners() {
        settingManager.addTextSizeChangedListener(this)
        settingManager.addSavingModeChangedListener(savingModeListener)
    }

    override fun onDestroy() {
        getSelectedListLiveData().removeObserver(selectionObserver)
        myListPresenter.onDestroy()
    }

    override fun showError(errorMessage: String) {
        myListPresenter.showError(errorMessage)
    }

    override fun onRefresh() {
        myListPresenter.onRefresh()
    }

    /**
     * In selection mode the tick is decided by the selected-ID LiveData, not by the row's own
     * flag. Otherwise the article opens unless its row is in removedState.
     */
    override fun onItemClick(item: ArticleListItem) {

        val obriZa = item.obriZa

        if (isSelectionMode()) {
            val checked = getSelectedListIds().value?.toSet() ?: emptySet()
            val selected =
                checked.any { it == obriZa }

            item.checkable.set(!selected)

            if (selected) {
                removeFromList(obriZa)
            } else {
                addArticleToList(obriZa)
            }

        } else {
            if (!item.removedState.get()) {
                // The map lookup gives null for an obriZa never loaded into articleMap.
                view.openArticle(articleMap[obriZa], item.hasLatestReadingChapter)
            }
        }

    }

    /**
     * Asks the history repository for the last chapter read. On failure it falls back to the row's
     * stored chapter GUID, and then to a normal click. A success with no chapterGuid opens
     * nothing.
     */
    override fun onRecentReadingClick(item: ArticleListItem) {
        val obriZa = item.obriZa

        ServiceLocator.repositories().historyRepository()
            .getRecentReading(obriZa, null, object : MyHistoryCallback {
                override fun onSuccess(recentReading: RecentReading) {
                    recentReading.chapterGuid?.let {
                        view.openChapter(it, item.hasLatestReadingChapter)
                    }
                }

                override fun onFailure(code: Int, failureDescription: String, error: Throwable?) {
                    val chapterGuid = item.latestReadingChapterGuid
                    if (chapterGuid != null && !chapterGuid.isBlank()) {
                        view.openChapter(chapterGuid, item.hasLatestReadingChapter)
                    } else {
                        onItemClick(item)
                    }
                }
            })
    }

    /**
     * A long press enters selection mode and ticks the pressed row; in selection mode it changes
     * nothing. It always reports the event as handled.
     */
    override fun onItemLongClick(item: ArticleListItem): Boolean {
        if (!isSelectionMode()) {
            // setSelectionMode clears the selection, so the article must be added after this call
            // or it would be wiped.
            setSelectionMode(!isSelectionMode())
            item.checkable.set(true)
            addArticleToList(item.obriZa)
        }
        return true
    }

    /**
     * Back leaves selection mode and is consumed; outside selection mode it is passed on.
     */
    override fun onBackPressed(): Boolean {
        return if (isSelectionMode()) {
            setSelectionMode(false)
            true
        } else {
            false
        }
    }

    /**
     * Only ObriZaList targets remove rows, by their GUIDs; other targets do nothing here.
     */
    override fun onDeleteTypeSelected(deleteReadingType: SelectionTarget) {
        if (deleteReadingType is SelectionTarget.ObriZaList) {
            removeItems(deleteReadingType.articleGuids)
        }
    }

    override fun onLogTypeClick() {
        view.replaceItems(currentShelf.logItems)
    }

    override fun onDestroyView() {
        settingManager.removeOnTextSizeChangedListener(this)
        settingManager.removeSavingModeChangedListener(savingModeListener)
    }

    /**
     * The sheet offers a single delete choice carrying the article's obriZa, which may be null.
     */
    override fun showMoreMenu(obriZa: String?) {
        val items = arrayListOf<ListBottomSheetItemType>()

        items.add(
            ListBottomSheetItemType.Choice(
                ArticleMoreMenu.DELETE(obriZa),
                null,
                ArticleMoreMenu.DELETE(obriZa).title,
                ResourceHelper.resolveAttr(R.attr.ic_delete_RW)
            )
        )

        view.showBottomSheet(items)
    }

    sealed class ArticleMoreMenu(val title: String) : Parcelable {

        @Parcelize
        class DELETE(val obriZa: String?) : ArticleMoreMenu("ลบ"), Parcelable

        @Parcelize
        class ADD_TO_LIST(val listId: String?) : ArticleMoreMenu("เพิ่มเข้าลิสต์"), Parcelable
    }

    /**
     * DELETE goes through the confirm prompt. ADD_TO_LIST runs only when listId is non-null.
     */
    override fun onMoreMenuChoice(choice: ArticleMoreMenu) {
        if (choice is ArticleMoreMenu.DELETE) {
            deleteArticle(choice.obriZa)
        } else if (choice is ArticleMoreMenu.ADD_TO_LIST) {
            choice.listId?.let { listId ->
                addArticleToList(listId)
                addSelectedToList()
            }
        }
    }

    /**
     * Always passes a one-element list; the element is null when obriZa is null or not in
     * articleMap.
     */
    fun deleteArticle(obriZa: String?) {
        view.confirmRemoveArticles(listOf(obriZa?.let { articleMap[it] }))
    }

    /**
     * Does nothing while logged out. Entering and leaving both clear the selection, so on entry
     * the header counts zero and its actions start disabled.
     */
    override fun setSelectionMode(selected: Boolean) {
        if (!isLoggedIn()) return

        setSelectionModeFlag(selected)

        clearSelection()

        val header = if (selected) {
            selectionHeader(getSelectedListIds().value?.size ?: 0)
        } else {
            null
        }

        view.showSelectionBar(header)

        // Each article row's selected flag follows the new mode; other rows are skipped.
        items.map { item ->
            when (item) {
                is ArticleListItem -> {
                    item.selected?.set(isSelectionMode())
                }
                else -> {
                }
            }
        }
    }

    /** The selection bar's count and actions for [size] ticked rows; the actions need one. */
    private fun selectionHeader(size: Int) = SearchResult.Header(
        ResourceUtils.getFormattedString(2131887467, size),
        "เพิ่มเข้าลิสต์",
        ResourceUtils.getString(R.string.action_delete),
        size > 0,
        size > 0
    )

    override fun isSelectionMode(): Boolean {
        return selectionMode
    }

    /**
     * Saves the current user's record; nothing happens when there is no user.
     */
    override fun onLogout() {
        userManager.user?.saveRecord()
    }

    /**
     * The button is re-checked even when the species is unchanged; only a real change updates the
     * header, reloads and closes the panel.
     */
    override fun onSpeciesSelected(button: ToggleButton, species: ArticleSpecies) {
        button.setChecked(true)

        if (currentShelf.speciesSettingItem.getSpecies() == species) {
            return
        }

        currentShelf.speciesSettingItem.setSpecies(species)

        currentShelf.refreshHeader()

        reloadShelf()

        view.closeFilterPanel(false)
    }

    /**
     * A sort option is compared with currentShelf, and a log option with mySetting. The choice is
     * applied only if it differs, and the matching panel is closed with that changed flag.
     */
    override fun onOptionSelected(optionName: String, isSortItem: Boolean) {
        var changed = false
        if (isSortItem) {
            val sortType = SortType.fromValue(optionName)
            if (currentShelf.sortType != sortType) {
                changed = true
            }
            NullSafeUtils.runIf(changed) {
                currentShelf.selectSortType(sortType)
            }

            view.closeSortPanel(changed)
        } else {
            val logType = LogCheckType.fromValue(optionName)
            // The saved setting and the filter row are both updated, so a later presenter built
            // from this user's setting starts on the same log type.
            if (mySetting.currentType != logType) {
                changed = true
            }
            NullSafeUtils.runIf(changed) {
                mySetting.updateSelsaNorSettingFromLogSelsaNorType(logType)
                currentShelf.selectLogType(logType)
            }

            view.closeFilterPanel(changed)
        }

    }

    override fun onSortTypeClick() {
        view.setViewModels(currentShelf.sortItems)
    }

    /**
     * Re-sends the current rows, then asks for the next page; the guards in loadArticles drop the
     * request while a load runs or when no pages remain.
     */
    override fun onScrolledToEnd() {
        view.addItemViewModels(items, hasMorePages())
        loadNextPage()
    }

    /**
     * Turns on the refresh and loading states, then opens the lists panel with the delegate's
     * adapter.
     */
    override fun addSelectedToList() {
        setRefreshing(true)
        setLoadingState()
        view.showListsPanel(getListsAdapter())
    }

    override fun addSelectedToList(listId: String) {
        myListPresenter.addSelectedToList(listId)
    }

    fun addArticleToList(obriZa: String) {
        myListPresenter.selectArticle(obriZa)
    }

    override fun clearSelection() {
        myListPresenter.clearSelection()
    }

    /**
     * Rows are removed only after the repository reports success. Code 8 triggers a full reload,
     * and any other failure shows a toast.
     */
    override fun removeArticlesFromShelf(articleList: List<Article>) {
        val articles = articleList.mapNotNull { it as? Article }
        articleRepository.deleteArticles(articles, object : ResultCallback<String> {
            override fun onSuccess(t: String) {
                removeItems(articles.mapNotNull { article -> article.obriZa })
                view.hideLoading()
            }

            override fun onFailure(code: Int, failureDescription: String?, error: Throwable?) {
                if (code == 8) {
                    reloadShelf()
                } else {
                    ToastUtils.show("Error: $failureDescription")
                }
            }
        })

        // For a non-empty list, the selection is cleared and selection mode is left at once,
        // without waiting for the delete result.
        NullSafeUtils.runIf(articleList.isNotEmpty()) {
            clearSelection()
            setSelectionMode(false)
        }
    }

    /**
     * Selected IDs missing from articleMap become null entries; with no selection value the list
     * is empty.
     */
    override fun confirmRemoveSelected() {
        val selected = getSelectedListIds().value

        view.confirmRemoveArticles(selected?.map { articleMap[it] } ?: emptyList())
    }

    fun getSelectedListLiveData(): LiveData<List<String>> {
        return myListPresenter.getSelectedIdsLiveData()
    }

    fun setSelectionModeFlag(selected: Boolean) {
        selectionMode = selected
    }

    /**
     * -1 means no pending page.
     */
    fun getPendingPage(): Int = pendingPage

    fun setPendingPage(page: Int) {
        pendingPage = page
    }

    fun getListsAdapter() = myListPresenter.getAdapterHelper()

    /**
     * Always requests the page after currentPage, which is 0 right after a reload, giving page 1.
     */
    override fun loadNextPage() {
        loadArticles(currentPage + 1, false)
    }

    /**
     * Flips the flag and stores the layout under the user's ID, or an empty ID when there is no
     * user. Then it updates every article row and the view's list mode to match.
     */
    override fun onShowListItemToggled(isShowListItem: ObservableBoolean) {

        isShowListItem.set(!isShowListItem.get())

        AppStartupHelper.setLayoutMode(
            userManager.user?.userId ?: "",
            if (isShowListItem.get()) DisplayMode.LIST else DisplayMode.GRID
        )


        items.forEach {
            when (it) {
                is ArticleListItem -> {
                    it.showAsList?.set(isShowListItem.get())
                }
                else -> {
                }
            }
        }

        view.setListMode(isShowListItem.get())
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        myListPresenter.setRefreshing(isRefreshing)
    }

    override fun showEmptyState() {
        myListPresenter.showEmptyState()
    }

    /**
     * Opens the screen for adding a new list.
     */
    override fun onAddClick() {
        view.openAddList()
    }
}
