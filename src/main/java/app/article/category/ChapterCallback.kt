package app.article.category

/**
 * Title and cartoon flag arrive through separate calls.
 */
interface ChapterCallback {
    fun onTitle(title: String)
    fun onFlag(isCartoon: Boolean)
}
