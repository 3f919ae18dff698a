package login

/**
 * Server answer to an email and password sign-in: the session token and the account's username.
 */
data class LoginResult(
    val sessionToken: String,
    val username: String
)
