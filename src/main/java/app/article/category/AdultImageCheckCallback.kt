package app.article.category

/**
 * Result of checkAdultImage: whether the image counts as sensitive, or the server's error text.
 */
interface AdultImageCheckCallback {
    fun onCheckFailed(message: String)
    fun onChecked(isSensitive: Boolean)
}
