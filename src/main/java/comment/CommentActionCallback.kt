package comment

/**
 * Hears the end of a comment action: onSuccess with the server's answer, or onServerMaintenance
 * with the server's message (null when it sent none) while the server is under maintenance.
 */
interface CommentActionCallback {
    fun onSuccess(aBoolean: Boolean?)

    fun onServerMaintenance(message: String?)
}
