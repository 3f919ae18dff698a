package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block

/**
 * A blocked user.
 */
class BlockedUserData(
    val user_id: String? = null,
    val display_name: String? = null,
    val thumbnail_path: String? = null
)
