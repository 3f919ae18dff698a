package com.dorvoza.readawrite.dataaccess.webservice.storeapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Gives a donation with a gift code.
 */
class UserRequestDonateViaGiftCodeDataRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val gift_code: String? = null
) : BaseRequest()
