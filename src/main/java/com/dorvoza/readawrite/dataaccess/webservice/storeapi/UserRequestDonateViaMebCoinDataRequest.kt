package com.dorvoza.readawrite.dataaccess.webservice.storeapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks to give a donation item with coins.
 */
class UserRequestDonateViaMebCoinDataRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val item_type: String? = null,
    val amount: Int? = null
) : BaseRequest()
