/*
 * Maps each billing Purchase to its purchase token and passes the token list to
 * PurchaseTransactionStore to add or remove; no other Purchase field reaches the store.
 */
package com.dorvoza.readawrite.dataaccess.repository

import app.di.MelriDorViewModel
import billing.purchase.PurchaseTransactionStore
import com.android.billingclient.api.Purchase

/**
 * Purchases kept on the device by their tokens, in [store].
 */
class LocalRepository(private val store: PurchaseTransactionStore) : MelriDorViewModel {

    override suspend fun savePurchases(purchases: List<Purchase>) {
        store.add(purchases.map { it.purchaseToken })
    }

    override suspend fun removePurchases(purchases: List<Purchase>) {
        store.remove(purchases.map { it.purchaseToken })
    }

    /**
     * Takes a bare token and wraps it in a one-item list for the store.
     */
    override suspend fun removePurchase(purchaseToken: String) {
        store.remove(listOf(purchaseToken))
    }
}
