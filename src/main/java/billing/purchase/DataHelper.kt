package billing.purchase

import app.di.MelriDorViewModel
import com.android.billingclient.api.Purchase

/**
 * Drops purchases from [localStore] once they are consumed or cancelled.
 */
class DataHelper(private val localStore: MelriDorViewModel) : RemovePurchasesFromDatabase {

    override suspend fun remove(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) localStore.removePurchases(purchases)
    }

    override suspend fun removeByToken(purchaseToken: String) {
        localStore.removePurchase(purchaseToken)
    }
}
