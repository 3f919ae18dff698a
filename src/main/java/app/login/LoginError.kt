package app.login

/**
 * Why a login through an outside provider did not finish. Cancelled is the user's own choice;
 * every other value is a failure.
 */
enum class LoginError {
    Cancelled,
    Timeout,
    Internal,
    InvalidToken,
    NetworkError,
    Unknown,
    ServerError
}
