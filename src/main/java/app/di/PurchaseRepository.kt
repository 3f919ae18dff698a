package app.di

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * The store's side of a purchase.
 */
interface PurchaseRepository {
    /** Consumes the purchase so it can be bought again; null when consumed, else the store's error. */
    suspend fun consumePurchase(purchase: Purchase): BillingResult?
}
