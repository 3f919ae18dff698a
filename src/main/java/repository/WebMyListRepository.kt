/*
 * Loads a user's reading lists from the my-list web API page by page, and adds articles to a list.
 * loadFirstPage resets the page count and the in-flight flag and raises a generation number before
 * load sends the request. Each answer compares its captured generation with the current one before
 * it touches shared state. A successful page stores its number in pagesLoaded, which loadNextPage
 * and getLoadState read.
 */
package repository

import app.access.ResultCallback
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.ArticleListDataRequest
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserAddArticleToListRequest
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserSearchListData
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserSearchListRequest
import eventbus.EventBus
import mylistmodel.MyListUpdateEvent

/**
 * The reading lists of a user from the web API, [PAGE_SIZE] at a time. Pages go to the callback
 * last set; a page asked for while another is loading is dropped.
 */
class WebMyListRepository(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService,
) : MyListRepository {

    companion object {
        const val PAGE_SIZE = 30
    }

    private var callback: MyListLoadCallback? = null
    private var pagesLoaded = 0
    private var loading = false
    /**
     * Raised by each loadFirstPage. A response whose captured value differs belongs to an earlier
     * start and is ignored, so it can neither clear loading nor overwrite pagesLoaded.
     */
    private var generation = 0

    override fun setCallback(callback: MyListLoadCallback) {
        this.callback = callback
    }

    override fun loadFirstPage(callback: MyListLoadCallback, userId: String) {
        this.callback = callback
        pagesLoaded = 0
        // Cleared so the new first page is not refused by a request still in flight; that older
        // request's answer is then dropped through generation.
        loading = false
        generation++
        load(userId, 1)
    }

    override fun loadNextPage(userId: String) {
        // After two loaded pages this asks for page 3. It is refused while a load runs, and after
        // a failure it asks for the same page again.
        load(userId, pagesLoaded + 1)
    }

    /**
     * Never null here; 0 until the first page succeeds.
     */
    override fun getLoadState(): Int? = pagesLoaded

    private fun load(userId: String, page: Int) {
        if (loading) return
        loading = true
        val requestGeneration = generation
        val request = UserSearchListRequest(userService.getSessionToken(), userId, PAGE_SIZE, page)
        webServiceManager.getMyListApi().userSearchList(request).enqueue(object : BaseCallback<UserSearchListData>() {
            override fun onSuccess(responseBody: ResponseBody<UserSearchListData>) {
                if (requestGeneration != generation) return
                loading = false
                pagesLoaded = page
                val data = responseBody.getData()
                val lists = data?.list_list ?: emptyList()
                // For example, page 2 with count 75 gives 60 < 75, so more follow; with count 60
                // none do. Missing data means no more.
                val hasMore = data != null && page * PAGE_SIZE < data.count
                // A later page with nothing new ends the list without changing what is shown.
                if (page > 1 && lists.isEmpty()) {
                    callback?.onRefreshEmpty()
                } else {
                    callback?.onLoaded(lists, hasMore)
                }
            }

            override fun onFailure(responseBody: ResponseBody<UserSearchListData>, e: Throwable?) {
                if (requestGeneration != generation) return
                loading = false
                // Uses the status description, or empty text when there is none; pagesLoaded is
                // left unchanged.
                callback?.onError(responseBody.getStatus().getDescription() ?: "")
            }
        })
    }

    override fun addArticlesToList(listId: String, articles: List<ArticleListDataRequest>, callback: ResultCallback<Boolean>) {
        val request = UserAddArticleToListRequest(userService.getSessionToken(), listId, articles)
        webServiceManager.getMyListApi().userAddArticleToList(request).enqueue(object : BaseCallback<Any>() {
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                callback.onSuccess(true)
                // The lists' article counts changed, so screens showing them load again.
                EventBus.post(MyListUpdateEvent(true))
            }

            override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                val status = responseBody.getStatus()
                // Passes the status code and description through unchanged; no event is posted on
                // failure.
                callback.onFailure(status.getCode(), status.getDescription(), e)
            }
        })
    }
}
