/*
 * Runs paged article searches by tag and keeps the list of rows that the view renders. loadPage is
 * the entry point. It returns early while isLoading is set, stamps the request with the current
 * time in lastSearchTime, and launches a main-dispatcher coroutine that queries the search manager
 * and rebuilds items. Page 1 replaces the list with a header and a divider, while later pages
 * append, and a trailing footer shows either that more pages follow or that the next page failed.
 * Tag, query and lifecycle calls are forwarded to a BaseTagSearchPresenter, and the sort, category
 * and species sheets clear isLoading through callbacks so the next load is not blocked.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import android.os.Handler
import articleitem.ArticleItemViewModel
import articleitem.ErrorFooterViewModel
import articleitem.LoadingFooterViewModel
import app.article.category.ArticleManager
import articlemanager.CategoryListListener
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice
import core.SearchErrorType
import app.access.ServiceLocator
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mapper.toArticleItemViewModels
import search.ArticleListPresenter
import search.BaseTagSearchPresenter
import search.DividerItemViewModel
import search.TagSearchPresenter
import app.search.TagSearchView
import searcharticle.SearchArticleManager
import searcharticle.searchArticleByTag
import util.getErrorMessage

/**
 * Presenter that searches articles by tag and keeps the result list.
 */
class NewSearchArticleByTagPresenter(tagData: TagData?, view: TagSearchView) :
    ArticleListPresenter, TagSearchPresenter {

    private val view = view
    /**
     * Holds the shared tag-search logic, and getSearchArticleManager also takes the search manager
     * used for requests from here.
     */
    private val basePresenter = BaseTagSearchPresenter(view)

    /**
     * Rows handed to view.showItems: article rows, plus on page 1 a header and divider, plus at
     * most one trailing loading or error footer added by this class.
     */
    private val items = ArrayList<ArticleItemViewModel>()
    private val articleRepository: ArticleManager = ServiceLocator.getArticleManager()
    private val userManager: UserManager = ServiceLocator.getUserManager()
    /**
     * Stamp of the most recent loadPage request. A finished search whose stamp differs is
     * discarded, so only the latest request updates the list.
     */
    private var lastSearchTime : Long? = null

    init {
        tagData?.let { this.setTagData(it) }
    }

    /**
     * Last page that loaded successfully. onReachEnd and both retry methods request currentPage +
     * 1, so 0 means the next load is page 1.
     */
    private var currentPage = 0

    override fun hasLoadingFooter(): Boolean {
        // indexOfFirst gives -1 when no loading footer is present, which maps to false.
        return items.indexOfFirst { it is LoadingFooterViewModel }.run { if (this > -1) true else false }
    }

    override fun showSortSheet() {
        view.showSortSheet { isLoading = false }
    }

    /**
     * Clearing lastSearchTime makes a search still in flight fail the timestamp check, so its
     * result is dropped.
     */
    override fun reset() {
        this.isLoading = false
        this.lastSearchTime = null
        currentPage = 0
        items.clear()
    }

    override fun showCategorySheet() {
        view.showCategorySheet { isLoading = false }
    }

    override fun showSpeciesSheet() {
        view.showSpeciesSheet { isLoading = false }
    }

    override fun onArticleItemClicked(articleItemViewModel: ArticleItemViewModel) {
        view.openArticle(articleItemViewModel)
    }

    /**
     * isLoading is cleared first because loadPage returns without doing anything while it is set.
     */
    override fun onRetry() {
        isLoading = false
        view.hideErrorView()
        loadPage(currentPage + 1)
    }

    override fun retryLoadMore() {
        isLoading = false
        // Swaps the error footer for a loading footer, so the list shows progress again before the
        // same page is requested.
        if (items.last() is ErrorFooterViewModel) {
            items[items.size - 1] = LoadingFooterViewModel()
            view.showItems(items)
        }
        loadPage(currentPage + 1)
    }

    override fun loadCategories(
        onSuccess: (List<SelectorChoice>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Requests categories for all species. CategoryListCallback then prepends an
        // all-categories choice and marks the choice matching the view's current filter.
        articleRepository.getCategoryList(
            ArticleSpecies.ALL.name, false,
            CategoryListCallback(onSuccess, this, onFailure)
        )
    }

    /**
     * Set by loadPage and doSearchArticleByTag. It is cleared when a search ends, and also on
     * reset, on retry and by the sheet callbacks.
     */
    private var isLoading = false

    override fun onReachEnd() {
        loadPage(currentPage + 1)
    }

    override fun onSpeciesChanged(articleSpecies: ArticleSpecies) {
        isLoading = false
        view.setArticleSpecies(articleSpecies)
    }

    override fun loadPage(page: Int) {
        if (isLoading)
            return
        // Page 1 starts over: old rows are cleared and the full-screen loading state is shown
        // before the request.
        if (page == 1) {
            items.clear()
            view.showInitialLoading()
        }
        val timeStamp = now()
        lastSearchTime = timeStamp
        isLoading = true
        searchArticleByTag(page, timeStamp)
    }

    private fun now(): Long {
        return System.currentTimeMillis()
    }

    private suspend fun doSearchArticleByTag(page : Int,timeStamp: Long)  {
        isLoading = true
        val manager = getSearchArticleManager()
        // Tags, excluded tags and search params are read from the view when the coroutine runs,
        // not when loadPage was called.
        val response = manager.searchArticleByTag(
            view.getTagIds(),
            view.getExcludeTagIds(),
            view.getSearchParams(),
            timeStamp,
            page
        )
        // a newer search was started, drop this result
        if(timeStamp != lastSearchTime) {
            return
        }
        if (response.isFailure) {
            val (errorType, _) = response.errorValue!!
            view.showProgress(false)
            view.onLoadFinished()
            isLoading = false
            if (errorType is SearchErrorType.ServerError) {
                // Server error code 21 is not shown as an error. On page 1 the empty view appears,
                // and on later pages the loading footer is removed so the list simply ends.
                if (errorType.code == 21) {
                    if (page == 1) {
                        view.showEmptyView(true)
                    } else {
                        val lastItemIndex = items.lastIndex
                        if (lastItemIndex > -1) {
                            if (items.getOrNull(lastItemIndex) is LoadingFooterViewModel) {
                                items.removeAt(lastItemIndex)
                            }
                            view.showItems(items)
                        }
                    }
                } else {
                    showSearchError(page, this, errorType.message)
                }
            } else {
                showSearchError(page, this, getErrorMessage(errorType))
            }
        } else {
            // isLoadNext decides whether a loading footer is appended, and that footer lets the
            // view know another page can be requested.
            val (list, isLoadNext) = response.successValue!!

            view.showProgress(false)
            if (list.isEmpty() && page == 1) {
                view.showEmptyView(true)
            }

            if (page == 1) {
                // first page
                items.clear()
                // The header and divider take positions 0 and 1, so article rows start at index 2
                // on every page-1 result.
                items.add(0, view.getHeaderItem())
                items.add(1, DividerItemViewModel())
            } else {
                // next page - remove last item if footer exists
                if (items.lastOrNull() is LoadingFooterViewModel) {
                    items.removeAt(items.size - 1)
                }
            }
            items.addAll(list.toArticleItemViewModels())
            // currentPage advances only on success. For example, if page 3 fails, currentPage
            // stays 2 and a retry asks for page 3 again.
            currentPage = page
            if (isLoadNext) {
                items.add(LoadingFooterViewModel())
            }
            view.showItems(items)
            isLoading = false
            view.onLoadFinished()
        }
    }



    @OptIn(DelicateCoroutinesApi::class)
    private fun searchArticleByTag(page :Int, timeStamp: Long) {
        // Launch a new coroutine to perform the search request
        GlobalScope.launch(Dispatchers.Main) {
           // Because the coroutine runs on the main dispatcher, items and the view are touched on
           // the UI thread after the suspend call returns.
           this@NewSearchArticleByTagPresenter.doSearchArticleByTag(page, timeStamp)
        }
    }

    /**
     * Page-1 errors go through view.showError. Later pages keep the loaded rows and end the list
     * with an ErrorFooterViewModel, which retryLoadMore later swaps back for a loading footer.
     */
    private fun showSearchError(
        index: Int,
        presenter: NewSearchArticleByTagPresenter,
        message: String
    ) {
        if (index == 1) {
            // on first page there is no footer so we will show message normally
            presenter.view.showError(message)
        } else {
            // on next page the error message is shown in a footer
            // first check if last item is footer and remove it if existed
            if (presenter.items.lastOrNull() is LoadingFooterViewModel) {
                presenter.items.remove(presenter.items.last())
            }
            presenter.items.add(ErrorFooterViewModel(true, message))
            presenter.view.showItems(presenter.items)
        }
    }

    /**
     * Query and tag selection are handled by the base presenter, and this class only performs page
     * loading.
     */
    override fun onSearchSubmitted(text: String) {
        basePresenter.onSearchSubmitted(text)
    }

    override fun onTagNameSelected(tagName: String) {
        basePresenter.onTagNameSelected(tagName)
    }

    override fun onTagViewModelUpdated(tagViewModel: TagViewModel?) {
        // Nothing to do here
    }

    fun getView(): TagSearchView {
        return view
    }

    override fun getHandler(): Handler {
        return basePresenter.getHandler()
    }

    override fun hideProgress() {
        view.hideProgress()
    }

    override fun onStart() {
        basePresenter.onStart()
    }

    override fun onStop() {
        basePresenter.onStop()
    }

    override fun onViewDetached() {
        basePresenter.onViewDetached()
    }

    override fun updateSearchState(searchMode: Boolean, currentText: String) {
        basePresenter.updateSearchState(searchMode, currentText)
    }

    override fun setQuery(searchText: String) {
        basePresenter.setQuery(searchText)
    }

    override fun setSearchText(searchText: String) {
        basePresenter.setSearchText(searchText)
    }


    override fun getSearchArticleManager(): SearchArticleManager {
        return basePresenter.searchArticleManager
    }

    override fun setTagData(tagData: TagData) {
        basePresenter.setTagData(tagData)
    }

    override fun setTagDataList(tagDataList: ArrayList<TagData>) {
        basePresenter.setTagDataList(tagDataList)
    }

    override fun onTagDataSelected(tagData: TagData) {
        basePresenter.onTagDataSelected(tagData)
    }

    override fun buildSearchParams(
        searchParams: SearchParams?,
        pageType: PageType?,
        articleSpecies: ArticleSpecies?,
        sortBy: SortBy?,
        category: Category?
    ): SearchParams {
        // Missing arguments fall back to all species, category id -1 with an empty name, sort by
        // article name, and all page types. A null searchParams instead yields
        // SearchParams.createDefault() and ignores the other arguments.
        return searchParams?.copy(
            species = articleSpecies ?: ArticleSpecies.ALL,
            categoryId = category?.id ?: -1,
            categoryName = category?.name ?: "",
            sortBy = sortBy ?: SortBy.ARTICLE_NAME,
            pageType = pageType ?: PageType.ALL
        ) ?: SearchParams.createDefault()
    }

    /**
     * This class is used to handle when category list is loaded
     */
    private class CategoryListCallback(
        private val onSuccess: (List<SelectorChoice>) -> Unit,
        private val presenter: NewSearchArticleByTagPresenter,
        private val onFailure: (String) -> Unit
    ) : CategoryListListener {
        override fun onCategoriesLoaded(categoryList: List<Category>) {
            // Synthetic first entry with id -1, the same id buildSearchParams uses when no
            // category is given.
            val allCategory = Category(
                -1, "\u0e17\u0e38\u0e01\u0e2b\u0e21\u0e27\u0e14",
                ArticleSpecies.ALL,
                ""
            )
            val newList = mutableListOf(allCategory).apply {
                addAll(categoryList)
            }
            val dataList =
                newList.map { category ->
                    val categoryName = category.name
                    // The selection is re-read for every choice and compared by id. A null
                    // selection leaves every choice unchecked.
                    val selectedCategory =
                        presenter.getView().getFilterState().getSelectedCategory().get() as Category?
                    val checked = selectedCategory != null && selectedCategory.id == category.id
                    SelectorChoice(category, categoryName, checked)
                }
            onSuccess.invoke(dataList)
        }

        override fun onFailure(statusCode: Int, failureDescription: String, e: Throwable) {
            // Only the description reaches the caller, and the status code and throwable are not
            // passed on.
            onFailure.invoke(failureDescription)
        }
    }
}
