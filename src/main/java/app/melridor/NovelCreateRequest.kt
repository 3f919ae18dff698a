package app.melridor

/**
 * What the novel info form holds when the writer asks to create the novel: its [title], [category],
 * the pen [name] and the [status] line.
 */
data class NovelCreateRequest(
    val title: String,
    val category: NovelCategory?,
    val name: String,
    val status: String,
)
