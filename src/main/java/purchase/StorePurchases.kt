package purchase

import app.access.Result
import app.access.ResultFactory
import billing.KnownPurchaseError
import billing.PurchaseError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/**
 * The user's purchases in the app store. The store's billing library is not part of this build,
 * so every query answers that billing is unavailable: nothing has been bought there.
 */
class StorePurchases {

    private val preloaded = mutableMapOf<PurchaseRequest.PurchaseKey, Result<PurchaseError, List<Purchase>>>()

    /** Asks the store ahead of time, so a later fetchPurchases answers at once. */
    suspend fun preload(key: PurchaseRequest.PurchaseKey) {
        val result = query(PurchaseRequest(key))
        synchronized(preloaded) { preloaded[key] = result }
    }

    /** The purchases of key: the preloaded answer when there is one, else a fresh query. */
    suspend fun fetchPurchases(key: PurchaseRequest.PurchaseKey = PurchaseRequest.PurchaseKey.Default): Result<PurchaseError, List<Purchase>> =
        synchronized(preloaded) { preloaded.remove(key) } ?: query(PurchaseRequest(key))

    @Suppress("UNUSED_PARAMETER")
    private fun query(request: PurchaseRequest): Result<PurchaseError, List<Purchase>> =
        ResultFactory.failure(KnownPurchaseError(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "billing unavailable"))
}
