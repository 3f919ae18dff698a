package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the reading history, one page at a time.
 */
class UserSearchReadingHistoryRequest(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
