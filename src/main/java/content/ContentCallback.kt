package content

/**
 * What the article content shown in the detail list asks of its screen.
 */
interface ContentCallback {
    fun scrollToPosition(position: Int)

    fun onImageClick(imageUrl: String?)

    fun showErrorMessage(message: String)

    fun openUrl(url: String?)
}
