package com.dorvoza.readawrite.dataaccess.webservice.preorderapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the user's pre-order slips, one page at a time.
 */
class UserSearchPaySlipRequest(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
