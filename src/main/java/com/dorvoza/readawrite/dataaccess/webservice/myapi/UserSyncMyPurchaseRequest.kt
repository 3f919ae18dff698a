package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the purchases changed since the version the device holds.
 */
class UserSyncMyPurchaseRequest(
    val token: String? = null,
    val version: String? = null
) : BaseRequest()
