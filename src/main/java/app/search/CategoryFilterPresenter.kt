/*
 * Presents the category filter of a search tab: every CategoryFilterContract call it does not
 * override goes to a BaseSearchPresenter, while this class loads the category choices and handles
 * species, cancel, reset and close. Categories come from the article service through a callback
 * that puts an extra all-species entry first and marks the entry that matches the selected
 * category in the view's search model. Each closing action hands the view a callback that hides
 * the filter, so the view decides when the filter hides.
 */
package app.search

import app.access.ServiceLocator
import app.articlelist2.toArticleItems
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.ui.store.searchnew.BaseSearchPresenter
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice
import app.article.category.CategoryCallback
import app.list.ListItem

/**
 * basePresenter defaults to one built from the same intent data and view with ArticleListMapper,
 * and the delegation clause forwards to that same instance, so an injected presenter is both
 * delegate and the target of setFilterShown.
 */
class CategoryFilterPresenter(
    data: SingleInputIntentData,
    private val view: CategoryFilterView,
    private val basePresenter: BaseSearchPresenter = BaseSearchPresenter(
        data,
        view,
        ArticleListMapper
    )
) : CategoryLoaderContract, CategoryFilterContract by basePresenter {

    /**
     * Turns loaded articles into list items with deletion allowed; as a singleton object, every
     * default BaseSearchPresenter gets the same mapper.
     */
    private object ArticleListMapper : (List<Article>) -> List<ListItem> {
        override fun invoke(it: List<Article>): List<ListItem> {
            return it.toArticleItems(canDelete = true)
        }
    }
    private val articleStore = ServiceLocator.articleService()

    private class CategoryLoadCallback(
        private val onSuccess: (List<SelectorChoice>) -> Unit,
        private val presenter: CategoryFilterPresenter,
        private val onFailure: (String) -> Unit
    ) : CategoryCallback {
        override fun onCategories(categoryList: List<Category>) {
            // The extra entry has id -1 and species ALL and goes ahead of the loaded categories,
            // so it always heads the choices.
            val uncategorized = Category(-1, "ทุกหมวด", ArticleSpecies.ALL, "")
            val categories = mutableListOf<Category>().also {
                it.add(uncategorized)
                it.addAll(categoryList)
            }

            // A choice starts selected when its id equals the selected category's id; with no
            // selection the left side is null and nothing is marked. For example, with selected id
            // 7 only the category with id 7 is marked.
            val choices = categories.map { category ->
                SelectorChoice(
                    category,
                    category.name,
                    presenter.view.getSearchViewModel().selectedCategory.get()?.id == category.id
                )
            }

            onSuccess(choices)
        }

        // Only the description reaches the caller; the code and throwable are dropped.
        override fun onFailure(i: Int, failureDescription: String, throwable: Throwable) {
            this.onFailure.invoke(failureDescription)
        }

    }

    override fun loadCategoryChoices(onSuccess: (List<SelectorChoice>) -> Unit, onFailure: (String) -> Unit) {
        // Asks for categories under the ALL species name; the callback turns them into choices
        // before onSuccess runs.
        articleStore.loadCategoryOf(
            ArticleSpecies.ALL.name,
            false,
            CategoryLoadCallback(onSuccess, this, onFailure)
        )
    }

    override fun onSpeciesSelected(species: ArticleSpecies) {
        // The filter is hidden before the view shows the species.
        basePresenter.setFilterShown(false)
        view.showSpecies(species)
    }

    override fun onCancel() {
        view.onCancelAction { basePresenter.setFilterShown(false) }
    }

    override fun onReset() {
        // Reset goes through the view's back action, which then runs the callback that hides the
        // filter.
        view.onBackAction { basePresenter.setFilterShown(false) }
    }

    override fun onClose() {
        view.onCloseAction { basePresenter.setFilterShown(false) }
    }

}
