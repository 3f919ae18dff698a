/*
 * Connects a SearchControlView to a SearchFilterViewModel. It loads the category list for the
 * current page type and species through the article service, and forwards clicks and visibility
 * changes to the view. The view is held only between attachView and detachView. While it is null
 * every view call is skipped, and a pending category load still finishes without showing anything.
 */
package app.search

import app.access.ServiceLocator
import app.list.ListItem
import androidx.databinding.ObservableField
import app.article.category.ArticleService
import app.article.category.CategoryCallback
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType

class SearchPresenter : SearchStateView {
    private var view: SearchControlView? = null
    private var articleManager: ArticleService = ServiceLocator.getArticleManager()

    override fun loadCategories(viewModel: SearchFilterViewModel) {
        // Skips a new load while the view reports one in progress. With no view attached the check
        // fails, and the load still starts.
        if (view?.isLoading == true) {
            return
        }
        view?.setLoading(true)
        val categoryFilter = viewModel.categoryFilter
        articleManager.loadCategories(
            viewModel.pageTypeFilter.get(),
            viewModel.speciesFilter.get(),
            CategoryLoadCallback(categoryFilter, this)
        )
    }

    override fun onClose() {
        view?.hideContent()
    }

    override fun resetFilters(viewModel: SearchFilterViewModel) {
        // Each changed filter fires the view model's callback, which resets the category and
        // raises refreshPending.
        viewModel.setPageTypeFilter(PageType.CARTOON)
        viewModel.setSpeciesFilter(ArticleSpecies.ALL)
    }

    override fun onCategorySelected(item: CategoryItemViewModel) {
        view?.showSelectedCategory(item.category);
    }

    override fun onSearchClicked() {
        view?.showSearchResult()
    }

    override fun setSpeciesVisible(value: Boolean) {
        // The view receives the negation of value, as in the other two visibility setters.
        view?.setSpeciesVisible(!value)
    }

    override fun selectFanficType(viewModel: SearchFilterViewModel) {
        viewModel.setPageTypeFilter(PageType.FANFIC())
    }

    override fun setCategoryVisible(value: Boolean) {
        view?.setCategoryVisible(!value)
    }

    override fun setSortVisible(value: Boolean) {
        view?.setSortVisible(!value)
    }

    override fun attachView(view: SearchControlView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    /**
     * Reads presenter.view when results arrive rather than at load time, so a view detached in
     * between gets nothing.
     */
    class CategoryLoadCallback(
        private val categoryFilter: ObservableField<Category>,
        private val presenter: SearchPresenter
    ) : CategoryCallback {
        override fun onCategories(categoryList: List<Category>) {
            // A default entry with id -1 always comes first, so three loaded categories give four
            // rows, all bound to the same categoryFilter.
            val items = arrayListOf<ListItem>(
                CategoryItemViewModel(Category(-1, "ทั้งหมด", ArticleSpecies.ALL, ""), categoryFilter)
            )
            for (category in categoryList) {
                items.add(CategoryItemViewModel(category, categoryFilter))
            }
            presenter.view?.showCategories(items)
            presenter.view?.setLoading(false)
        }

        /**
         * Loading is cleared before the error is shown; the throwable is not used.
         */
        override fun onFailure(code: Int, failureDescription: String, e: Throwable) {
            presenter.view?.setLoading(false)
            presenter.view?.showError(failureDescription)
        }
    }
}
