package com.dorvoza.readawrite.dataaccess.webservice.storeapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserConfirmPaymentViaMebCoinInApp: request and reply.
 */
class UserConfirmPaymentViaMebCoinInApp {

    /**
     * Confirms an in-app coin payment.
     */
    class Request(
        val token: String? = null,
        val order_id: String? = null,
        val purchase_token: String? = null
    ) : BaseRequest()

    /**
     * The state of the payment after confirming.
     */
    class Data(
        val order_id: String? = null,
        val is_paid: Int? = null
    )

}
