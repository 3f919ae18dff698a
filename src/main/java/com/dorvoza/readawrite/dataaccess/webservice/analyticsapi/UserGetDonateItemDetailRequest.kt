package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the donation items of one kind the user received in the last seconds.
 */
class UserGetDonateItemDetailRequest(
    val token: String? = null,
    val item_type: String? = null,
    val second_ms: Int? = null
) : BaseRequest()
