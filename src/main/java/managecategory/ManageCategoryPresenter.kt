/*
 * Loads the categories for chat or fiction mode and splits them into featured and non-featured
 * lists. It hands both lists to the view and also builds a headed list of rows in displayItems.
 * displayItems is the only mutable state, and it is cleared before each rebuild. The view drives
 * the presenter through attach, retry and click callbacks.
 */
package managecategory

import com.dorvoza.readawrite.R

import app.access.ServiceLocator
import app.article.category.ArticleService
import app.article.category.CategoryCallback
import app.event.ResourceUtils

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.users.UserService

import categoryitems.CategoryHeaderItem
import categoryitems.CategoryItemMapper
import categoryitems.CategoryViewModel

import app.list.ListItem

import ui.view.ArticleListView

class ManageCategoryPresenter(
    val view: ArticleListView,
    private val isChatMode: Boolean
) : ManageCategoryContract {
    /**
     * Both services are looked up once, when the presenter is constructed.
     */
    private val articleManager: ArticleService = ServiceLocator.getArticleManager()
    private val userManager: UserService = ServiceLocator.getUserManager()
    private val displayItems: MutableList<ListItem> = mutableListOf()

    private fun reloadCategories() {
        displayItems.clear()
        loadCategories()
    }

    override fun loadCategories() {
        // Clears the old message and error before the asynchronous request; the callbacks are
        // responsible for hiding progress again.
        view.showEmptyMessage("")
        view.setErrorVisible(false)
        view.setProgressVisible(true)
        articleManager.loadCategoryOf(
            (if (isChatMode) ArticleSpecies.CHAT else ArticleSpecies.FICTION).name, false,
            object : CategoryCallback {
                override fun onCategories(categoryList: List<Category>) {
                    view.setErrorVisible(false)
                    view.setProgressVisible(false)
                    val availableCategoryList = categoryList.map { it.id }

                    // A missing user is treated the same as a user with no feature categories.
                    val featureCategories = userManager.getUser()?.getFeatureCategories()
                        ?: emptyArray()
                    val featureCategoryList = mutableListOf<Int>()
                    // without the user's own feature categories, all but categories 54 and 5 are featured
                    val categoryIds = when {
                        // Subtraction removes every occurrence: loaded ids [1,5,54,9] give [1,9],
                        // which leaves 5 and 54 as non-featured.
                        featureCategories.isEmpty() -> availableCategoryList - setOf(54, 5)
                        else -> featureCategories.filter { availableCategoryList.contains(it) }
                    }
                    featureCategoryList += categoryIds

                    val originFeatureCategoryList = mutableListOf<Category>()
                    val nonFeatureCategoryList = mutableListOf<Category>()
                    // Non-featured categories keep the order in which the service returned them.
                    categoryList.forEach {
                        if (!featureCategoryList.contains(it.id)) {
                            nonFeatureCategoryList.add(it)
                        }
                    }

                    // Looking up each id in turn orders the featured categories by
                    // featureCategoryList, not by the server's order.
                    featureCategoryList.forEach { id ->
                        categoryList.find { it.id == id }?.apply {
                            originFeatureCategoryList.add(this)
                        }
                    }
                    view.updateCategories(originFeatureCategoryList, nonFeatureCategoryList)
                    showCategories(originFeatureCategoryList, nonFeatureCategoryList)
                }

                // displayItems is left as it was, so on failure the previous rows are not cleared.
                override fun onFailure(i: Int, failureDescription: String, e: Throwable) {
                    view.setErrorVisible(true)
                    view.setProgressVisible(false)
                    view.showEmptyMessage(failureDescription)
                }
            })
    }

    override fun onViewDetached() {}

    override fun onVisibilityChanged(isVisible: Boolean) {}

    override fun onViewAttached() {
        updateViewMode()
    }

    private fun updateViewMode() {
        view.setFavoriteVisible(isChatMode)
    }

    override fun onItemClicked(viewModel: CategoryViewModel) {
        view.navigateToArticleDetail(
            viewModel.getId(),
            viewModel.getTitle() ?: "",
            when {
                isChatMode -> ArticleSpecies.CHAT
                viewModel.getId() == 18 -> ArticleSpecies.CARTOON
                viewModel.getId() == 38
                        || viewModel.getId() == 40
                        || viewModel.getId() == 42 -> ArticleSpecies.NONFICTION
                else -> ArticleSpecies.FICTION


            }, "", null
        )
    }

    fun showCategories(
        selectedCategoryList: List<Category>,
        nonSelectedCategoryList: List<Category>
    ) {
        displayItems.clear()
        // This is an alias of displayItems, not a copy, so the view is handed the presenter's own
        // list.
        val leftToDisplay: MutableList<ListItem> = displayItems

        leftToDisplay.apply {
            // The featured header is added even when selectedCategoryList is empty.
            add(
                CategoryHeaderItem(
                    ResourceUtils.getString(R.string.feature_category),
                    ResourceUtils.getString(R.string.feature_category_desc)
                )
            )
            addAll(CategoryItemMapper.map(selectedCategoryList))
        }

        // The second header appears only when there are non-featured categories.
        if (nonSelectedCategoryList.isNotEmpty()) {
            leftToDisplay.apply {
                add(
                    CategoryHeaderItem(
                        ResourceUtils.getString(R.string.feature_category_etc)
                    )
                )
                addAll(CategoryItemMapper.map(nonSelectedCategoryList))
            }
        }

        view.showArticles(leftToDisplay)
    }

    override fun onRetryClicked() {
        // reloadCategories calls loadCategories, which shows progress again, so this hide is
        // immediately followed by a show.
        view.setProgressVisible(false)
        reloadCategories()
    }
}
