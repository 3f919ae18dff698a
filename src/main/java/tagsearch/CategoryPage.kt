package tagsearch

/**
 * A page of the store category screen that can load its list again when its tab is reselected.
 */
interface CategoryPage {
    fun refreshData()
}
