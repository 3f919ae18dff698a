package com.dorvoza.readawrite.business.users

/**
 * The signed-in user's editable details, as the server's "user_info" field holds them.
 */
data class UserInfo(
    val user_id: String? = null,
    val username: String? = null,
    val display_name: String? = null,
    val email: String? = null,
    val gender: Int = 0
)
