package app.article.category

/**
 * category, subCategory, count and approved may be null; content is required.
 */
interface PostCallback {
    fun onPostSubmitted(content: String, category: String?, subCategory: String?, count: Int?, approved: Int?, flag: Boolean)
    fun onPostError(message: String)
    fun onPostCleared()
}
