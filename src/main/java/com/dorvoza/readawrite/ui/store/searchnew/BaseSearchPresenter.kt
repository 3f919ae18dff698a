package com.dorvoza.readawrite.ui.store.searchnew

import app.access.ServiceLocator
import app.list.ListItem
import app.search.CategoryFilterContract
import app.search.CategoryFilterView
import app.ui.items.LoadMoreFooter
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleData
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleRequest
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import search.NextPageListener

/**
 * Text search of one tab of the search screen. The tab (data.startTab) decides which text the
 * keyword is matched against: the name, the pen name, the synopsis, the tags, or all of them.
 * Results come a page at a time from the search service, are turned into rows by mapper under
 * the view's filter row (sort, category, species) and end in a load-more footer while more pages
 * exist; the view asks for the next page as it scrolls.
 */
open class BaseSearchPresenter(
    private val data: SingleInputIntentData,
    private val view: CategoryFilterView,
    private val mapper: (List<Article>) -> List<ListItem>
) : CategoryFilterContract {

    private var keyword: String = ""
    private var query: FilterSearchData = FilterSearchData.empty()
    private var page = 0
    private var hasMore = false
    private val rows = ArrayList<ListItem>()
    private var call: Call<ResponseBody<SearchArticleData>>? = null
    private var filterShown = false

    private val nextPage = object : NextPageListener {
        override fun loadMore() {
            if (hasMore && call == null) load(page + 1)
        }
    }

    init {
        view.setNextPageListener(nextPage)
    }

    /** Whether a filter sheet is open; pull-to-refresh is off meanwhile. */
    fun setFilterShown(shown: Boolean) {
        filterShown = shown
        view.setRefreshEnabled(!shown)
    }

    override fun filterSearch(
        filterSearchData: FilterSearchData?,
        pageType: PageType?,
        species: ArticleSpecies?,
        sortBy: SortBy?,
        category: Category?
    ): FilterSearchData {
        val base = filterSearchData ?: FilterSearchData.empty()
        return base.copy(
            pageType = pageType ?: base.pageType,
            species = species ?: base.species,
            sortBy = sortBy ?: base.sortBy,
            categoryId = category?.id ?: base.categoryId,
            categoryName = category?.name ?: base.categoryName
        )
    }

    /** The list reached its end: the next page of the same search, if there is one. */
    override fun onSearchTextChanged(currentText: String, filterSearchData: FilterSearchData) {
        if (currentText.trim() == keyword && filterSearchData == query) {
            nextPage.loadMore()
        } else {
            onSearch(currentText, filterSearchData)
        }
    }

    override fun setLoading(loading: Boolean) {
        view.setListLoading(loading)
    }

    /** A new search from the first page; a text too short or too long is refused with a message. */
    override fun onSearch(searchText: String, filterSearchData: FilterSearchData) {
        val text = searchText.trim()
        if (text.length < MIN_KEYWORD) {
            view.showKeywordTooShort()
            return
        }
        if (text.length > MAX_KEYWORD) {
            view.showKeywordTooLong()
            return
        }
        keyword = text
        query = filterSearchData
        load(1)
    }

    /* The filter row's controls open the view's sheets; pull-to-refresh is off until one is chosen. */

    override fun showSortSheet() {
        setFilterShown(true)
        view.showSortSheet { setFilterShown(false) }
    }

    override fun showCategorySheet() {
        setFilterShown(true)
        view.showCategorySheet { setFilterShown(false) }
    }

    override fun showSpeciesSheet() {
        setFilterShown(true)
        view.showSpeciesSheet { setFilterShown(false) }
    }

    /** A tapped result row opens through the view (the article detail screen). */
    override fun onArticleItemClick(articleItemViewModel: ListItem) {
        view.onArticleItemClick(articleItemViewModel)
    }

    /** The same search again from the first page. */
    override fun onRefresh() {
        if (keyword.isNotEmpty()) load(1)
    }

    private fun load(pageNo: Int) {
        call?.cancel()
        if (pageNo == 1) {
            view.reset()
            view.setLoading(true)
        }
        val request = request(pageNo)
        val next = ServiceLocator.getWebServiceManager().getSearchApi().searchArticlesBySearchService(request)
        call = next
        next.enqueue(object : Callback<ResponseBody<SearchArticleData>> {
            override fun onResponse(
                c: Call<ResponseBody<SearchArticleData>>,
                response: Response<ResponseBody<SearchArticleData>>
            ) {
                if (call !== c) return
                call = null
                view.setLoading(false)
                view.hideError()
                val body = response.body()
                val status = body?.status
                if (!response.isSuccessful || body == null || (status != null && !status.isSuccess)) {
                    view.showError(status?.description ?: "HTTP ${response.code()}")
                    return
                }
                val found = body.data?.article_list.orEmpty().map { Article(it) }
                val total = body.data?.total_count ?: 0
                page = pageNo
                hasMore = total > pageNo * PAGE_SIZE
                if (pageNo == 1) rows.clear()
                rows.addAll(mapper(found))
                // The filter row stays at the head of the list, where reset() put it.
                val shown = arrayListOf<ListItem>(view.getFilterState())
                shown.addAll(rows)
                if (hasMore) shown.add(LoadMoreFooter())
                view.submitItems(shown)
            }

            override fun onFailure(c: Call<ResponseBody<SearchArticleData>>, t: Throwable) {
                if (call !== c) return
                call = null
                view.setLoading(false)
                if (!c.isCanceled) view.showError(t.message ?: t.toString())
            }
        })
    }

    /** The request of one page: the keyword goes to the fields of the tab, with the filters. */
    private fun request(pageNo: Int): SearchArticleRequest {
        val tab = data.startTab
        val all = tab == "all"
        val pageType = query.pageType
        val species = when {
            pageType == PageType.CARTOON -> ArticleSpecies.CARTOON.nameArticle
            query.species == ArticleSpecies.ALL -> null
            else -> query.species.nameArticle
        }
        val fanfic = when (pageType) {
            is PageType.FANFIC -> true
            PageType.ORIGINAL -> false
            else -> null
        }
        val categoryId = query.categoryId.takeIf { it >= 0 }?.toString()
        return SearchArticleRequest(
            if (all || tab == "articleName") keyword else null,
            if (all || tab == "authorName") keyword else null,
            if (all || tab == "summaryStory") keyword else null,
            null,
            if (all || tab == "searchTag") keyword else null,
            null,
            species,
            null,
            null,
            categoryId,
            fanfic,
            null,
            query.sortBy.key,
            null,
            null,
            PAGE_SIZE,
            pageNo,
            false,
            null,
            null,
            false
        )
    }

    companion object {
        /** Rows asked for per page. */
        const val PAGE_SIZE = 20

        private const val MIN_KEYWORD = 1
        private const val MAX_KEYWORD = 100
    }
}
