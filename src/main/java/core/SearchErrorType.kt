package core

/**
 * Why a search failed: the server answered with an error code and message, or the call never
 * got an answer (no connection, timeout, unreadable reply).
 */
sealed class SearchErrorType {
    data class ServerError(val code: Int, val message: String) : SearchErrorType()

    data class NetworkError(val cause: Throwable? = null) : SearchErrorType()
}
