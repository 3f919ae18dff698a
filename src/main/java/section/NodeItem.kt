package section

/**
 * One row of a Section: the data it stands for and the text it shows.
 */
data class NodeItem<T>(
    val data: T,
    val text: String
)
