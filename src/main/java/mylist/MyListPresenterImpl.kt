/*
 * Runs a screen of the user's lists. It asks MyListRepository for pages, keeps the loaded rows in
 * items and pushes each new row list to AdapterUtils, and its callback overrides clear isLoading
 * again. loadFirstPage makes this presenter the repository callback before it sends a request, and
 * it is the only place isLoading becomes true. It also keeps the selected article ids, mirrored
 * into LiveData, and addSelectedToList sends them to a chosen list. While visible it listens on
 * EventBus and starts again from the first page when an event asks for a reload.
 */
package mylist

import app.access.ResultCallback
import app.access.ServiceLocator
import adapter.AdapterUtils
import common.ResourceHelper
import androidx.lifecycle.MutableLiveData
import app.articlelist.ArticleListView
import app.articlelist.ShelfItem
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.ArticleListDataRequest
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserSearchListListData
import eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import adapter.CommentStateViewModel
import app.list.ListItem
import com.dorvoza.readawrite.business.users.UserStatus
import mylistmodel.MyListUpdateEvent
import repository.MyListRepository

class MyListPresenterImpl(private val view: ArticleListView) : MyListPresenter {

    private val listRepository: MyListRepository = ServiceLocator.getMyListRepository()
    private val userSession: UserService = ServiceLocator.getUserService()
    /**
     * Rows kept between pages: the MyListItems from every loaded page, plus a LoadingItem while
     * the first page is pending. ShelfItems and error cards go only into the copies that are
     * submitted, never into items.
     */
    private val items = mutableListOf<ListItem>()
    private val adapterHelper = AdapterUtils(this)
    /**
     * Gates loadUserLists so that no next-page request is made while a first-page load is pending.
     */
    private var isLoading = false
    private var hasMore = false

    // Multi-article selection
    private val selectedIds = mutableListOf<String>()
    private val selectedIdsLiveData = MutableLiveData<List<String>>(emptyList())

    /**
     * Appends without any check, so selecting the same id twice stores it twice, and each
     * deselectArticle call removes only one copy.
     */
    override fun selectArticle(articleId: String) {
        selectedIds.add(articleId)
        selectedIdsLiveData.setValue(selectedIds)
    }

    override fun deselectArticle(articleId: String) {
        selectedIds.remove(articleId)
        selectedIdsLiveData.setValue(selectedIds)
    }

    override fun clearSelection() {
        selectedIds.clear()
        selectedIdsLiveData.setValue(selectedIds)
    }

    override fun getPageSize(): Int = 30

    /**
     * Resets items to a single LoadingItem but does not submit it, so the adapter keeps its old
     * rows until onLoaded or onError replaces them.
     */
    override fun loadFirstPage(refresh: Boolean) {
        registerBus()
        items.clear()
        items.add(LoadingItem())
        isLoading = true

        // With no user signed in, the request carries an empty id.
        val userId = userSession.getUser()?.getUserId() ?: ""
        listRepository.loadFirstPage(this, userId)
    }

    override fun loadUserLists() {
        if (!isLoading) {
            val userId: String? = userSession.getUser()?.getUserId()
            listRepository.loadNextPage(userId ?: "")
        }
    }

    override fun closeView() {
        view.finishView()
    }

    /**
     * Resubmits items only when it holds exactly one row, for example the lone LoadingItem left by
     * loadFirstPage. isLoading is cleared in every case.
     */
    override fun onRefreshEmpty() {
        if (items.size == 1) {
            submitItems(items)
        }
        isLoading = false
    }


    /**
     * When getLoadState returns 0, only a ShelfItem is shown and the first page is requested
     * again. Any other value, null included, keeps the current rows, appends a ShelfItem and asks
     * for the next page.
     */
    override fun onReload() {
        val itemsnew = mutableListOf<ListItem>()
        val status: Int? = listRepository.getLoadState()
        if (status == 0) {
            itemsnew.add(ShelfItem())
            submitItems(itemsnew)
            loadFirstPage()
        } else {
            itemsnew.addAll(items)
            itemsnew.add(ShelfItem())
            submitItems(itemsnew)
            loadUserLists()
        }
    }

    /**
     * Load state 0 replaces every row with one full-size error card, and any other state keeps the
     * rows and appends a small card. items is left as it was, so a pending LoadingItem stays in
     * it.
     */
    override fun onError(errorMessage: String) {
        val newItems = mutableListOf<ListItem>()
        val status: Int? = listRepository.getLoadState()
        if (status == 0) {
            newItems.add(CommentStateViewModel(true, errorMessage, UserStatus.NORMAL_ITEM))
            submitItems(newItems)
        } else {
            // Keep the loaded lists and append a small error card
            newItems.addAll(items)
            val error = CommentStateViewModel(true, errorMessage, UserStatus.SMALL_ITEM)
            error.textColor.set(ResourceHelper.resolveAttr(2130968635))
            newItems.add(error)
            submitItems(newItems)
        }
        isLoading = false
        setRefreshing(false)
    }


    /**
     * Each page's mapped lists are appended to items, and a null result appends nothing. For
     * example, a first page of 30 lists with hasMore true leaves 30 MyListItems in items and
     * submits 31 rows, with a ShelfItem last.
     */
    override fun onLoaded(result: List<UserSearchListListData>?, hasMore: Boolean) {
        // The first page's loading placeholder gives way to the lists.
        items.removeAll { it is LoadingItem }
        if (result != null) {
            items.addAll(MyListMapper.toListItems(result))
        }

        val newItems = mutableListOf<ListItem>()
        newItems.addAll(items)
        this.hasMore = hasMore
        if (hasMore) {
            // The ShelfItem goes only into the submitted copy, so the next page's lists follow the
            // last list and not the ShelfItem.
            newItems.add(ShelfItem())
        }
        isLoading = false
        submitItems(newItems)
        // The spinner started for the lists (SelsaNorPresenter.addSelectedToList) stops.
        setRefreshing(false)
    }

    /**
     * Every adapter update passes through here. Callers hand in a fresh list, except
     * onRefreshEmpty, which passes items itself.
     */
    private fun submitItems(list: List<ListItem>) {
        getAdapterHelper().updateItems(list)
    }

    // Subscribes to events only while visible
    override fun setVisible(visible: Boolean) {
        if (visible) {
            EventBus.register(this)
        } else {
            EventBus.unregister(this)
        }
    }

    /**
     * Sets the repository callback only; EventBus registration happens in setVisible.
     */
    override fun registerBus() {
        listRepository.setCallback(this)
    }

    override fun getAdapterHelper(): AdapterUtils = adapterHelper

    override fun getSelectedIdsLiveData(): MutableLiveData<List<String>> = selectedIdsLiveData

    fun getView(): ArticleListView = view

    /**
     * Sends every selected id, with a null second argument, and an empty selection sends an empty
     * list. On success the selection is cleared and the view shows its empty state and a fixed
     * message. On failure the selection is kept and a message appears only if one is given.
     */
    override fun addSelectedToList(listId: String) {
        val articlesToAdd = selectedIds.map { ArticleListDataRequest(it, null) }
        listRepository.addArticlesToList(listId, articlesToAdd, object : ResultCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                clearSelection()
                getView().showEmptyState()
                getView().showMessage("เพิ่มเข้าลิสต์แล้ว")
            }

            override fun onFailure(errorCode: Int, errorMessage: String?, t: Throwable?) {
                if (errorMessage != null) getView().showMessage(errorMessage)
            }
        })
    }

    /**
     * Counts only MyListItem rows, so LoadingItem, ShelfItem and error cards are left out.
     */
    override fun getCount(): Int = items.count { it is MyListItem }

    /**
     * setLoadingState, setSearchResults and showError forward to loadFirstPage, onLoaded and
     * onError, so both sets of entry points share one state path.
     */
    override fun setLoadingState(refresh: Boolean) = loadFirstPage(refresh)

    override fun setSearchResults(list: List<UserSearchListListData>?, canAdd: Boolean) = onLoaded(list, canAdd)

    override fun showError(errorMessage: String) = onError(errorMessage)

    override fun onDestroy() = setVisible(false)

    fun setRefreshing(isRefreshing: Boolean) = view.setRefreshing(isRefreshing)

    fun showEmptyState() = view.showEmptyState()

    @Subscribe
    fun myListUpDate(event: MyListUpdateEvent) {
        // A reload event throws away every loaded page and starts again from the LoadingItem.
        if (event.shouldReload()) {
            loadFirstPage()
        }
    }

}
