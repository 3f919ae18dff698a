package search

/**
 * Receives what the user types in a search box.
 */
interface SearchHandler {
    /** Null when the box was cleared. */
    fun onSearchTextChanged(text: String?)
}
