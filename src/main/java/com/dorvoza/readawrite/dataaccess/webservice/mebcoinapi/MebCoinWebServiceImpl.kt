package com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi

import app.access.AppError
import app.di.MebCoinWebService
import billing.BillingAnswer
import billing.model.ServerResult
import com.dorvoza.readawrite.dataaccess.webservice.await

/**
 * Sends store purchases to the server through [api]. The answer carries what the server
 * credited, or its refusal (a purchase the server did not see paid is not credited).
 */
class MebCoinWebServiceImpl(private val api: MebCoinAPI) : MebCoinWebService {

    override suspend fun userSendGooglePurchaseDataToServer(
        userId: Int?,
        sessionToken: String?,
        purchaseToken: String,
        productId: String,
        accountIdentifiers: String?
    ): BillingAnswer<ServerResult> {
        val result = await(
            api.userSendGooglePurchaseDataToServer(
                SendGooglePurchaseRequest(userId, sessionToken, purchaseToken, productId, accountIdentifiers)
            )
        )
        if (result.isError) {
            val status = result.error
            return BillingAnswer(null, AppError.Server(status?.code ?: -1, status?.description.orEmpty()))
        }
        val data = result.data
            ?: return BillingAnswer(null, AppError.Server(-1, "no purchase data"))
        return BillingAnswer(ServerResult(data.product_id ?: productId, data.coin_amount ?: 0f), null)
    }
}
