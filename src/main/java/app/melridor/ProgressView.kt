package app.melridor

/**
 * A screen that reports how a request went with a short message.
 */
interface ProgressView {
    fun showToast(message: String)
}
