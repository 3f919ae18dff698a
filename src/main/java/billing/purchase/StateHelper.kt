package billing.purchase

import app.di.MelriDorViewModel
import com.android.billingclient.api.Purchase

/**
 * Keeps purchases in [localStore] before they go to the server.
 */
class StateHelper(private val localStore: MelriDorViewModel) : SavePurchasesToDatabase {

    override suspend fun save(purchases: List<Purchase>) {
        localStore.savePurchases(purchases)
    }
}
