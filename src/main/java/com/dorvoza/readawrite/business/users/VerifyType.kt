package com.dorvoza.readawrite.business.users

/**
 * How the account signs in, and so how the user proves it is theirs before a sensitive action.
 * A Token account carries the token it signs in with.
 */
sealed class VerifyType {
    object Password : VerifyType()
    object Facebook : VerifyType()
    object Google : VerifyType()
    object Line : VerifyType()
    data class Token(val token: String) : VerifyType()
}
