package com.dorvoza.readawrite.dataaccess.webservice.storeapi

/**
 * Reply of Store.userGetCustomApp: the newest app version, the oldest still supported, and the
 * notice to show when an update is due.
 */
class UserGetCustomAppData(
    val latest_app_ver: String? = null,
    val min_app_ver: String? = null,
    val update_message: String? = null,
    val update_url: String? = null
)

/**
 * UserGetCustomAppData with the time it was saved, for the local copy that expires.
 */
class UserGetCustomAppDataWithTimestamp(val data: UserGetCustomAppData?, val timestamp: Long)
