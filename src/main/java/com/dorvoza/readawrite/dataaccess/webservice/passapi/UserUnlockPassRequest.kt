package com.dorvoza.readawrite.dataaccess.webservice.passapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Spends one of the user's passes on a chapter of the article, from this device.
 */
class UserUnlockPassRequest(
    val token: String?,
    val chapter_guid: String?,
    val device_id: String?
) : BaseRequest()
