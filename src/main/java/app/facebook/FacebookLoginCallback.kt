package app.facebook

/**
 * Result of a Facebook login: a token, a cancel by the user, or a failure with its message.
 */
interface FacebookLoginCallback {
    fun onAccessTokenReady(fbAccessToken: String?)

    fun onUserCancel()

    fun onLoginFailed(message: String?)
}
