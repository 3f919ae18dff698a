package billing.purchase

import com.android.billingclient.api.Purchase

/**
 * Keeps purchases on the device until the server has them, so none is lost.
 */
interface SavePurchasesToDatabase {
    suspend fun save(purchases: List<Purchase>)
}
