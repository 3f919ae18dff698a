package app.event

/**
 * Order of a chapter or comment list: oldest first (ASCENDING) or newest first (DESCENDING).
 * value is what the chapter-list request sends ("asc"/"desc"); key is the comment API's name for
 * the order, sent in upper case.
 */
enum class SortOption(val value: String, val key: String) {
    ASCENDING("asc", "old"),
    DESCENDING("desc", "new")
}
