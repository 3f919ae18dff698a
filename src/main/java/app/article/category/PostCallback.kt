package app.article.category

/**
 * count and approved may be null; the other post fields are required.
 */
interface PostCallback {
    fun onPostSubmitted(content: String, category: String, subCategory: String, count: Int?, approved: Int?, flag: Boolean)
    fun onPostError(message: String)
    fun onPostCleared()
}
