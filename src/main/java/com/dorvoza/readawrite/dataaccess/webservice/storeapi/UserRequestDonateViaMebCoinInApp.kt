package com.dorvoza.readawrite.dataaccess.webservice.storeapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserRequestDonateViaMebCoinInApp: request and reply.
 */
class UserRequestDonateViaMebCoinInApp {

    /**
     * Asks to give a donation paid in the app.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val item_type: String? = null,
        val amount: Int? = null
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
