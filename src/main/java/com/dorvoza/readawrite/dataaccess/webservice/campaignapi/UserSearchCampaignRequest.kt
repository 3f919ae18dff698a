package com.dorvoza.readawrite.dataaccess.webservice.campaignapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for running campaigns or events, one page at a time.
 */
class UserSearchCampaignRequest(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
