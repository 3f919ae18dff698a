package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks whether an uploaded picture is for adults.
 */
class UserCheckAdultImageRequest(
    val token: String? = null
) : BaseRequest()
