package com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi

/** What the server credited for a purchase: the product and the coins added. */
class SendGooglePurchaseData(
    val product_id: String? = null,
    val coin_amount: Float? = null
)
