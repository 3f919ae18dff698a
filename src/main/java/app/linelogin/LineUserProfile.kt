package app.linelogin

/**
 * What a finished LINE login gives back: the access token the server verifies the account with.
 */
data class LineUserProfile(val accessToken: String)
