package app.access

/**
 * An error of a call to the app's web API: the server's answer with its code, or a purchase the
 * server had already handled (which callers treat as done).
 */
sealed class AppError {
    data class Server(val code: Int, val message: String) : AppError()
    object AlreadyHandled : AppError()
}
