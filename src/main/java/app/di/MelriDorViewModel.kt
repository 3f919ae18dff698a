package app.di

import com.android.billingclient.api.Purchase

/**
 * The purchases kept on the device until the server has them (see
 * [com.dorvoza.readawrite.dataaccess.repository.LocalRepository]).
 */
interface MelriDorViewModel {

    suspend fun savePurchases(purchases: List<Purchase>)

    suspend fun removePurchases(purchases: List<Purchase>)

    suspend fun removePurchase(purchaseToken: String)
}
