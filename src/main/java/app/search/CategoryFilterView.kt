package app.search

/**
 * The view's SearchViewModel2 is where the presenter reads the selected category.
 */
interface CategoryFilterView : SearchContract, SearchActionContract {
    fun getSearchViewModel(): SearchViewModel2
}
