package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the shelf, with the access key of the signed-in device.
 */
class SyncSelsaNorRequest(
    val token: String? = null,
    val access_key: String? = null
) : BaseRequest()
