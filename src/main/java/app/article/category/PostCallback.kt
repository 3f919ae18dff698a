package app.article.category

/**
 * subCategory, count and approved may be null (ArticleManager sends no display date); the other
 * post fields are required.
 */
interface PostCallback {
    fun onPostSubmitted(content: String, category: String, subCategory: String?, count: Int?, approved: Int?, flag: Boolean)
    fun onPostError(message: String)
    fun onPostCleared()
}
