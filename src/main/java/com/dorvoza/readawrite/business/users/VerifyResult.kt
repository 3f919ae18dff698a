package com.dorvoza.readawrite.business.users

/**
 * Proof that the user owns the account, one kind per [VerifyType]: the provider's access token,
 * the sign-in token, or the email and password typed again.
 */
sealed class VerifyResult {
    data class Facebook(val accessToken: String) : VerifyResult()
    data class Google(val idToken: String) : VerifyResult()
    data class Line(val accessToken: String) : VerifyResult()
    data class Token(val token: String) : VerifyResult()
    data class Password(val email: String, val password: String) : VerifyResult()
}
