package articlemanager

import com.dorvoza.readawrite.business.articles.model.Category

/**
 * Told the categories a category search found, or why it failed.
 */
interface CategoryListListener {
    fun onCategoriesLoaded(categoryList: List<Category>)

    fun onFailure(statusCode: Int, failureDescription: String, e: Throwable)
}
