package app.melridor

/**
 * A category a novel can be filed under, shown by its [name].
 */
data class NovelCategory(val id: String, val name: String)
