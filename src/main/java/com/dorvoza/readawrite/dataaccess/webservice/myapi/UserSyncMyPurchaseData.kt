package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Reply of My.userSyncMyPurchase: whether anything changed, the purchased chapters and the new version.
 */
class UserSyncMyPurchaseData(
    val is_update: Int? = null,
    val chapter_guid_list: List<String>? = null,
    val version: String? = null
)
