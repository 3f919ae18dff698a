package billing.purchase

import app.di.MelriDorViewModel
import com.android.billingclient.api.Purchase

/**
 * Keeps purchases in [settings] before they go to the server.
 */
class StateHelper(private val settings: MelriDorViewModel) : SavePurchasesToDatabase {

    override suspend fun save(purchases: List<Purchase>) {
        settings.savePurchases(purchases)
    }
}
