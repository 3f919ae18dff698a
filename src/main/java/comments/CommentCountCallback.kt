package comments

/**
 * Receives a comment count. The count arrives through [onResult]; a listener that only cares
 * about the number may override [onCountReceived] instead.
 */
interface CommentCountCallback {
    fun onResult(count: Int) = onCountReceived(count)

    fun onCountReceived(count: Int) {}

    /** The server is down for maintenance; [message] says so to the user. */
    fun onServerMaintenance(message: String)
}
