package com.dorvoza.readawrite.dataaccess.webservice.storeapi

/**
 * Reply of a coin purchase request: the order to confirm and the coins it costs.
 */
class GetRequestBuyProductViaMebCoin(
    val order_id: String? = null,
    val coin_amount: Int? = null,
    val is_paid: Int? = null
)
