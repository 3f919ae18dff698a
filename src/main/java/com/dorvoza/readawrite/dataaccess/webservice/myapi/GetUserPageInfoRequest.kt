package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for a publisher page.
 */
class GetUserPageInfoRequest(
    val token: String? = null,
    val user_id_publisher: String? = null
) : BaseRequest()
