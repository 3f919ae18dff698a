package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block

/**
 * A user blocked from sending messages: the id and the name shown for them.
 */
class BlockedUserData(
    val blocked_audience_user_id: Int = -1,
    val audience_display_name: String? = null
)
