package articlelist

/**
 * What the shelf's selection bar shows.
 */
sealed class SearchResult {
    /**
     * The bar in selection mode: the count text, the add-to-list and delete labels, and whether
     * each action is enabled.
     */
    data class Header(
        val title: String,
        val addLabel: String,
        val deleteLabel: String,
        val isAddEnabled: Boolean,
        val isDeleteEnabled: Boolean,
    ) : SearchResult()
}
