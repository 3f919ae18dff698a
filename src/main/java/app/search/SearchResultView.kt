/*
 * Events from the search result screen: suggestion shows, clicks and removals, page type picks,
 * clearing, submitting, keyboard and focus changes, on top of item click, item action and search
 * handler callbacks.
 */
package app.search

import listing.ItemActionListener
import listing.ItemClickListener
import com.dorvoza.readawrite.ui.store.searchnew.SearchSuggestionItem
import search.SearchHandler
import ui.store.search2.PageTypeFilterItem

interface SearchResultView : ItemClickListener, ItemActionListener, SearchHandler {
    fun onSuggestionsShown()
    fun onSuggestionClick(viewModel: SearchSuggestionItem)
    /**
     * Drops every suggestion of the removed one's tag from the list and the saved history.
     */
    fun onRemoveSuggestion(viewModel: SearchSuggestionItem)
    fun onPageTypeSelected(viewModel: PageTypeFilterItem)
    fun onClearSearch()
    fun onClearText()
    fun onSearchReset()
    fun onSearchSubmit(text: String)
    fun onResultsHidden()
    fun onDismissKeyboard()
    /**
     * Passes the text together with the focus state so both arrive in one call.
     */
    fun onFocusChanged(hasFocus: Boolean, text: String)
}
