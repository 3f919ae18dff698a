package section

/**
 * A titled group of rows in a sectioned list.
 */
data class Section<T>(
    val title: String,
    val items: List<NodeItem<T>>
)
