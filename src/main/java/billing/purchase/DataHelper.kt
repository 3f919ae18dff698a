package billing.purchase

import app.di.MelriDorViewModel
import com.android.billingclient.api.Purchase

/**
 * Drops purchases from [settings] once they are consumed or cancelled.
 */
class DataHelper(private val settings: MelriDorViewModel) : RemovePurchasesFromDatabase {

    override suspend fun remove(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) settings.removePurchases(purchases)
    }

    override suspend fun removeByToken(purchaseToken: String) {
        settings.removePurchase(purchaseToken)
    }
}
