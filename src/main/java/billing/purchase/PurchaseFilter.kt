package billing.purchase

import com.android.billingclient.api.Purchase

/**
 * Tells purchases started inside the app, which carry the profile id the app set on them, from
 * others (e.g. bought on the store's own page), which need the signed-in user's session.
 */
class PurchaseFilter {
    fun isFiltered(purchase: Purchase): Boolean =
        !purchase.accountIdentifiers?.obfuscatedProfileId.isNullOrBlank()
}
