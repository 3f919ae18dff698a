/*
 * Runs one search at a time. call holds the request in flight, and the callback ignores any
 * response whose call is no longer current. searchArticles starts page 1 for a trimmed keyword and
 * loadMore asks for the next page. Both go through load(), whose callback merges the page into
 * results and pushes the rows to the view.
 */
package ui.store.search.presenter

import app.access.ServiceLocator
import app.list.ListItem
import app.ui.items.LoadMoreFooter
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleData
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleRequest
import com.dorvoza.readawrite.ui.store.searchnew.SearchType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.store.search.item.SearchArticleItem

/**
 * Searches articles by name, author and synopsis through the Search API, a page at a time, for
 * the store search dialog of a reading list. A picked result is added to the view's picks.
 */
class SearchPresenterImpl(
    private val view: SearchView,
    private val userManager: UserManager
) : SearchPresenter {

    /**
     * Null while no request is in flight; loadMore refuses to start while it is set.
     */
    private var call: Call<ResponseBody<SearchArticleData>>? = null
    private var keyword = ""
    private var page = 0
    private var hasMore = false
    private var typed = false
    /**
     * Collects every page of the current search; page 1 replaces it.
     */
    private val results = ArrayList<SearchArticleItem>()

    override fun onTextChanged(text: String?) {
        val current = text?.trim().orEmpty()
        if (current.isEmpty()) {
            call?.cancel()
            call = null
            results.clear()
            view.clearSearch()
        } else if (view.isSearchFocused()) {
            view.submitSearch(current, true)
        }
    }

    override fun updateSearchMode(searchTyped: Boolean) {
        typed = searchTyped
    }

    override fun searchArticles(keyword: String, searchType: SearchType) {
        this.keyword = keyword.trim()
        // A blank keyword sends nothing and leaves shown results as they are.
        if (this.keyword.isEmpty()) return
        view.clearSearchResults()
        load(1)
    }

    override fun loadMore(keyword: String, searchType: SearchType) {
        // Example: after "cat" loads page 1 with more left, loadMore(" cat ") loads page 2.
        // loadMore("dog"), or a repeat before the first returns, does nothing.
        if (keyword.trim() != this.keyword || !hasMore || call != null) return
        view.setMoreLoading(true)
        load(page + 1)
    }

    override fun onArticleClick(item: SearchArticleItem) {
        if (view.addObriZa(item.guid)) item.highlightState.set(true)
    }

    private fun load(pageNo: Int) {
        call?.cancel()
        view.setSearchLoading(true)
        val request = SearchArticleRequest(
            keyword, keyword, keyword, null, null, null, null, null, null, null, null, null,
            null, null, null, PAGE_SIZE, pageNo, false, null, null, false
        )
        val next = ServiceLocator.getWebServiceManager().getSearchApi().searchArticlesBySearchService(request)
        call = next
        next.enqueue(object : Callback<ResponseBody<SearchArticleData>> {
            override fun onResponse(c: Call<ResponseBody<SearchArticleData>>, response: Response<ResponseBody<SearchArticleData>>) {
                // A cancelled or replaced call is no longer current, so its late reply or failure
                // is dropped.
                if (call !== c) return
                call = null
                view.setSearchLoading(false)
                view.setProgressVisible(false)
                view.setMoreLoading(false)
                val body = response.body()
                val status = body?.status
                // A null status counts as success. Only a failed status, a non-2xx reply or a
                // missing body is an error.
                if (!response.isSuccessful || body == null || (status != null && !status.isSuccess)) {
                    view.setRetryVisible(true)
                    // Without a status description the message falls back to the HTTP code, e.g.
                    // "HTTP 500".
                    view.showError(status?.description ?: "HTTP ${response.code()}")
                    return
                }
                view.hideError()
                view.setRetryVisible(false)
                val found = body.data?.article_list.orEmpty().map {
                    SearchArticleItem(it.obriZa.orEmpty(), it.articleName.orEmpty(), it.authorName.orEmpty())
                }
                if (pageNo == 1) results.clear()
                results += found
                page = pageNo
                // Example with 45 in total: page 2 gives 45 > 40, so more remain; page 3 gives 45
                // > 60, so none.
                hasMore = (body.data?.total_count ?: 0) > pageNo * PAGE_SIZE
                // A copy, so adding the footer leaves results holding articles only.
                val rows = ArrayList<ListItem>(results)
                if (hasMore) rows += LoadMoreFooter()
                view.setListVisible(results.isNotEmpty())
                view.setNoResultVisible(results.isEmpty())
                if (results.isEmpty()) view.onResultsEmpty()
                view.updateItems(rows)
            }

            override fun onFailure(c: Call<ResponseBody<SearchArticleData>>, t: Throwable) {
                if (call !== c) return
                call = null
                view.setSearchLoading(false)
                view.setMoreLoading(false)
                view.setRetryVisible(true)
                // Results already shown stay; only the retry and error appear.
                view.showSearchError()
            }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
