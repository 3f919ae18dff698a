/*
 * Callbacks a search screen or its filter sheet receives. The search state ones have empty bodies,
 * so an implementer overrides only those it uses; the filter ones from setFreeOnly on have no body
 * and every implementer must supply them.
 */
package app.search

import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.Category

interface SearchControlView {
    fun onSearchStarted(hasFilter: Boolean) {}
    fun onSearchFinished(hasResults: Boolean) {}
    fun onSearchUpdated(isActive: Boolean) {}

    fun onSearchCleared() {}
    fun onEmptyState() {}
    fun setSearchKey(key: String) {}

    fun onFilterChanged(filterEnabled: Boolean) {}

    fun onCategoryReset(uncategorized: Category) {}

    fun showResults(items: List<ListItem>) {}

    /**
     * Reports false unless an implementer overrides it.
     */
    fun isSearching(): Boolean = false

    /* The filter sheet (SearchFilterFragment): the search callbacks above are optional there. */

    fun setFreeOnly(freeOnly: Boolean)
    fun setCompletedOnly(completedOnly: Boolean)
    fun setExclusiveOnly(enable: Boolean)
    fun resetFilters()
    fun showError(message: String)

    /** Closes the sheet the filter is shown in. */
    fun dismissSheet()
    fun setContentVisible(visible: Boolean)
    fun isShowing(): Boolean
    fun onCategorySelected(category: Category)
    fun showCategoryList(items: List<ListItem>)
}
