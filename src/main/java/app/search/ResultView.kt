package app.search

import search.SearchHandler

/**
 * Receives a new result view and the category result state.
 */
interface ResultView {
    fun onResultChanged(resultView: SearchResultView)

    fun setResultState(category: String, isShownInAll: Boolean)

    /** The search text changed; searching is whether a search is running for it. */
    fun onQueryChanged(text: String, searching: Boolean)

    /** The handler the view sends its own search text changes to. */
    fun setSearchHandler(handler: SearchHandler)
}
