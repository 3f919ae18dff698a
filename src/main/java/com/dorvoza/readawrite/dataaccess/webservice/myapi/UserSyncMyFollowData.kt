package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Reply of My.userSyncMyFollow: whether anything changed, the followed publishers and authors, and the new version.
 */
class UserSyncMyFollowData(
    val is_update: Int? = null,
    val publisher_id_list: List<String>? = null,
    val author_guid_list: List<String>? = null,
    val version: String? = null
)
