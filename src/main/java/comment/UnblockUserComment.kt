package comment

/**
 * Lifting the comment block of one user, and how it can fail.
 */
class UnblockUserComment {

    sealed class CommentFailure {
        /** The call did not reach the server or got no readable answer; code tells which. */
        data class ConnectionFailure(val code: Int) : CommentFailure()

        /** The server is down for maintenance; message says so. */
        data class MaintenanceFailure(val message: String) : CommentFailure()

        /** The server refused the call with code. */
        data class ServerFailure(val code: Int) : CommentFailure()
    }
}
