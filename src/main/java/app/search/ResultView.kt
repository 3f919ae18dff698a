package app.search

/**
 * Receives a new result view and the category result state.
 */
interface ResultView {
    fun onResultChanged(resultView: SearchResultView)

    fun setResultState(category: String, isShownInAll: Boolean)
}
