package app.article.category

/**
 * Only onMessage carries data, a plain string; the other hooks take nothing. onSuccess reports a
 * request that went through, onNotPublisher a refusal because the user is not the article's
 * publisher, and onMessage any other failure with its description.
 */
interface ActionCallback {
    fun onSuccess()
    fun onNotPublisher()
    fun onMessage(message: String)
}
