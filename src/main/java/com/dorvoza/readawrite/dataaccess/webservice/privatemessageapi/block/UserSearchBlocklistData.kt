package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block

/**
 * Reply of PrivateMessage.userSearchBlocklist: one page of the users the user blocked from
 * messaging, and how many there are in all.
 */
class UserSearchBlocklistData(
    val total_count: Int? = null,
    val sender_blocklist: List<BlockedUserData>? = null
)
