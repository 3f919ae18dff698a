package app.article.category

/**
 * Only onMessage carries data, a plain string; the other hooks take nothing.
 */
interface ActionCallback {
    fun onStart()
    fun onFinish()
    fun onMessage(message: String)
}
