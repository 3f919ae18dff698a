package ui.store.search.presenter

import com.dorvoza.readawrite.ui.store.searchnew.SearchType
import ui.store.search.item.SearchArticleItem

/**
 * Searches the store for articles to add to a reading list, a page at a time.
 */
interface SearchPresenter {
    /** The text of the search field changed. */
    fun onTextChanged(text: String?)

    /** True once the user typed the search (false for one chosen from a suggestion). */
    fun updateSearchMode(searchTyped: Boolean)

    fun searchArticles(keyword: String, searchType: SearchType)

    fun loadMore(keyword: String, searchType: SearchType)

    /** A result row: picks its article. */
    fun onArticleClick(item: SearchArticleItem)
}
