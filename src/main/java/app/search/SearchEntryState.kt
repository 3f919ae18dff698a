package app.search

/**
 * The category a search entry screen is scoped to: its id (-1 for every category) and name.
 */
data class SearchEntryState(
    val categoryId: Int,
    val categoryName: String
)
