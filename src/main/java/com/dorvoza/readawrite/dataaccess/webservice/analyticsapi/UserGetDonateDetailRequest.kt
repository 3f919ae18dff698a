package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the donations the signed-in writer received for one item kind.
 */
class UserGetDonateDetailRequest(
    val token: String? = null,
    val item_type: String? = null,
    val start_date: String? = null,
    val end_date: String? = null
) : BaseRequest()
