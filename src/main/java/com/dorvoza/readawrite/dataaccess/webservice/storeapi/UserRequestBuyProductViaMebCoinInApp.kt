package com.dorvoza.readawrite.dataaccess.webservice.storeapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserRequestBuyProductViaMebCoinInApp: request and reply.
 */
class UserRequestBuyProductViaMebCoinInApp {

    /**
     * Asks to buy chapters with coins bought in the app.
     */
    class Request(
        val token: String? = null,
        val product_id_list: List<String>? = null
    ) : BaseRequest()

    /**
     * The order to pay in the app.
     */
    class Data(
        val order_id: String? = null,
        val product_sku: String? = null,
        val is_paid: Int? = null
    )

}
