package article

/**
 * Answer of a content fetch: the content as text, or why it failed.
 */
interface ContentDataCallback {
    fun onContentLoaded(contentData: String)

    fun onFailure(code: Int, failureDescription: String, e: Throwable)
}
