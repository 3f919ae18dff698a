package billing.purchase

import com.android.billingclient.api.Purchase

/**
 * Drops kept purchases once they are done with.
 */
interface RemovePurchasesFromDatabase {
    suspend fun remove(purchases: List<Purchase>)

    suspend fun removeByToken(purchaseToken: String)
}
