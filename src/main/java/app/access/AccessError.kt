package app.access

/**
 * The general failure of a call that has no failure type of its own: the network failed, or the
 * server answered with an error code and message.
 */
sealed class AccessError {
    data class NetworkFailure(val code: Int) : AccessError()
    data class ServerFailure(val code: Int, val message: String) : AccessError()
}
