package com.dorvoza.readawrite.ui.store.searchnew

import app.list.ListItem
import com.dorvoza.readawrite.business.articles.store.model.PageType
import ui.store.search2.TagItem

/**
 * The search screen as its presenter drives it: the search field and its state, the suggestion
 * list, the result tabs and the tag screen.
 */
interface SearchView {
    /* Search field */
    fun onTextChanged(text: String)
    fun setSearchText(currentText: String)
    fun setKeyword(keyword: String)
    fun updateQuery(currentText: String, searching: Boolean)
    fun setSearching()
    fun setNotSearching()
    fun updateSearchState(show: Boolean)
    fun setSearchEnabled(enabled: Boolean)
    fun setHintVisible(visible: Boolean)
    fun setFilterEnabled(enabled: Boolean)
    fun setFilterVisible(visible: Boolean)
    fun resetSearch()
    fun hideKeyboard()

    /** Whether typing looks up keyword suggestions (true) or category tags (false). */
    fun isKeywordMode(): Boolean

    /* Suggestion list */
    fun setListVisible(visible: Boolean)
    fun setListPadding(visible: Boolean)
    fun setLoading(visible: Boolean)
    fun showItems(items: List<ListItem>)
    fun showResults(itemViewModels: List<ListItem>)
    fun showSuggestions()

    /* Result tabs */
    fun showResults()
    fun hideResults()
    fun setResultsVisible(visible: Boolean)
    fun loadSearchResults(keywords: String, hasResult: Boolean)
    fun showFilterDialog()
    fun setPageType(pageType: PageType)
    fun getCurrentTabIndexFor(): Int
    fun isSearchTagTab(): Boolean

    /* Tag screen */
    fun openArticlesByTag(itemViewModel: TagItem, fanfic: PageType.FANFIC?)
    fun openTagSearch(tag: TagItem, pageType: PageType? = null)
}
