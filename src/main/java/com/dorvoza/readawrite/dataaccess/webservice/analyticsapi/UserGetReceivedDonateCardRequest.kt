package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the donate cards the signed-in writer received.
 */
class UserGetReceivedDonateCardRequest(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
