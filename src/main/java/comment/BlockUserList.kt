package comment

/**
 * The list of users the signed-in user blocked from commenting, and how fetching it can fail.
 */
class BlockUserList {

    sealed class BlockListFailure {
        /** The call did not reach the server or got no readable answer; code tells which. */
        data class ConnectionFailure(val code: Int) : BlockListFailure()

        /** Nobody is signed in, so there is no block list. */
        object LoginRequired : BlockListFailure()

        /** The server refused the call with code. */
        data class ServerFailure(val code: Int) : BlockListFailure()

        /** The server is down for maintenance; message says so. */
        data class ServerMaintenance(val message: String) : BlockListFailure()
    }
}
