/*
 * Sets out the contract for an article list screen: category and subcategory lists, progress,
 * error and empty states, the article items, favorite visibility, and navigation to an article's
 * detail with its cache and category keys.
 */
package ui.view

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import app.list.ListItem

interface ArticleListView {
    /**
     * Updates category and subcategory lists
     */
    fun updateCategories(category: List<Category>, subCategory: List<Category>)

    fun setProgressVisible(visible: Boolean)

    fun setErrorVisible(visible: Boolean)

    fun showEmptyMessage(message: String)

    /**
     * Shows articles list
     */
    fun showArticles(items: List<ListItem>)

    /**
     * Navigates to article detail
     */
    fun navigateToArticleDetail(
        articleId: Int,
        errorVisible: String,
        article: ArticleSpecies,
        cacheKey: String,
        categoryKey: Long?)

    fun setFavoriteVisible(visible: Boolean)
}
