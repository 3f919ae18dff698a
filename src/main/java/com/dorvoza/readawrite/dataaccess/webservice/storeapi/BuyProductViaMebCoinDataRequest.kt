package com.dorvoza.readawrite.dataaccess.webservice.storeapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks to buy chapters with coins.
 */
class BuyProductViaMebCoinDataRequest(
    val token: String? = null,
    val product_id_list: List<String>? = null,
    val device_id: String? = null
) : BaseRequest()
