package billing

import app.access.AppError
import billing.model.ServerResult

/**
 * The server half of a store purchase: a Google Play purchase is sent to the server, which checks
 * it and credits the account. The answer carries the credited product or the server's error.
 */
interface BillingWebService {

    suspend fun userSendGooglePurchaseDataToServer(
        userId: Int?,
        sessionToken: String?,
        purchaseToken: String,
        productId: String,
        accountIdentifiers: String?
    ): BillingAnswer<ServerResult>
}

/** The server's answer: [data] when the purchase was credited, else [error]. */
class BillingAnswer<T>(val data: T?, val error: AppError?) {
    val isFail: Boolean
        get() = error != null || data == null
}
