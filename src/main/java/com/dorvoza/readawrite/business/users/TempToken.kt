package com.dorvoza.readawrite.business.users

/**
 * A short-lived token for opening the web site signed in, in place of the session token.
 */
data class TempTokenResult(val isSuccess: Boolean, val data: String?)

/**
 * Asks for a temp token of the signed-in user. The web API offers no temp-token method, so the
 * answer is never a success and callers send the session token instead.
 */
@Suppress("RedundantSuspendModifier")
suspend fun UserManager.requestTempToken(): TempTokenResult = TempTokenResult(false, null)

/** The same ask for a caller that holds the user service rather than the manager itself. */
suspend fun fetchTempToken(userManager: UserService): TempTokenResult =
    (userManager as? UserManager)?.requestTempToken() ?: TempTokenResult(false, null)
