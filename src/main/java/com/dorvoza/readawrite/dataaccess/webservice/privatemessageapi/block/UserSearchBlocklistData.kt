package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block

/**
 * Reply of PrivateMessage.userSearchBlocklist.
 */
class UserSearchBlocklistData(
    val total_count: Int? = null,
    val block_list: List<BlockedUserData>? = null
)
