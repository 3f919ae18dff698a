package com.dorvoza.readawrite.dataaccess.webservice.orderapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the user's orders, one page at a time.
 */
class UserSearchOrderRequest(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
