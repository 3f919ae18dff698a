package com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/** A finished store purchase, for the server to check and credit to the user. */
class SendGooglePurchaseRequest(
    val user_id: Int? = null,
    val token: String? = null,
    val purchase_token: String? = null,
    val product_id: String? = null,
    val account_identifiers: String? = null
) : BaseRequest()
