package com.dorvoza.readawrite.dataaccess.webservice.campaignapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the events the user took part in.
 */
class UserSearchEventHistoryRequest(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
