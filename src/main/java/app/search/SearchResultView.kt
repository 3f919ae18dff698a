package app.search

import com.dorvoza.readawrite.ui.store.searchnew.SearchResultItem
import listing.ItemActionListener
import listing.ItemClickListener
import com.dorvoza.readawrite.ui.store.searchnew.SearchSuggestionItem
import ui.store.search2.TagItem

/**
 * Clicks and actions on search results, tags and suggestions, plus query changes.
 */
interface SearchResultView : ItemClickListener, ItemActionListener {
    fun onSearchSubmitted()
    fun onResultsUpdated()
    fun onResultsCleared()
    fun onErrorShown()
    /**
     * Takes a SearchResultItem, separate from the ItemClickListener callbacks.
     */
    fun onItemClick(item: SearchResultItem)
    fun onItemLongClick(item: SearchResultItem)
    fun onCategoryOpened()
    fun onTagClick(item: TagItem)
    fun onSuggestionClick(item: SearchSuggestionItem)
    fun onQueryChanged(query: String)
}
