package comments

/**
 * Hears how posting, replying to or editing a comment ended: the new comment's id, the server's
 * failure, or that the server is under maintenance (with its message, if it gave one).
 */
interface CommentCallback {
    fun onSuccess(id: String, success: Boolean)
    fun onFailure(code: Int, failureDescription: String, e: Throwable)
    fun onServerMaintenance(message: String?)
}
