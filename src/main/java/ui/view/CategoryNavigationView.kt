package ui.view

import categories.CategoryPageData
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.articles.store.model.PageType
import app.list.ListItem

/**
 * Category Navigation View
 *
 * View interface for simple category navigation
 */


interface CategoryNavigationView {
    /**
     * Shows category page data
     */
    fun showPageData(pageData: CategoryPageData?)

    /**
     * Navigate to category page
     *
     * @param index Position in hierarchy
     * @param title Category title
     * @param pageType Target page type
     * @param cacheType Cache type (default: POPULAR_NEW)
     */
    fun goToCategoryPage(
        index: Int,
        title: String,
        pageType: PageType,
        cacheType: NewCacheType = NewCacheType.POPULAR_NEW
    )

    /**
     * Sets loading state
     */
    fun setLoading(loading: Boolean)

    /**
     * True when there is nothing to list.
     */
    fun setEmptyState(isEmpty: Boolean)

    fun showError(error: String)

    /**
     * Replaces the displayed list with these items.
     */
    fun showItems(items: List<ListItem>)
}
