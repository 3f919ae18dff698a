package com.dorvoza.readawrite.dataaccess.webservice.userapi

/**
 * A user as userLoginWithToken and userGetUserInfo send it. [token] is the session token; only
 * the sign-in reply carries it.
 */
data class UserAccountInfo(
    val token: String? = null,
    val user_id: String? = null,
    val username: String? = null,
    val display_name: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    val user_type: Int = 0,
    val gender: Int = 0,
    val thumbnail_path: String? = null,
    val is_adult: Boolean = false,
    val is_premium: Boolean = false,
    /** The coins in the user's wallet, as a decimal number. */
    val coin_balance: String? = null
)
