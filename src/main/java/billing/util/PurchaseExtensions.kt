package billing.util

import com.android.billingclient.api.Purchase

/** The account id the app set on the purchase, if any. */
fun Purchase.accountId(): String? = accountIdentifiers?.obfuscatedAccountId

/** The profile id the app set on the purchase, if any. */
fun Purchase.profileId(): String? = accountIdentifiers?.obfuscatedProfileId

/** The purchases still waiting for payment. */
fun List<Purchase>.filterPending(): List<Purchase> =
    filter { it.purchaseState == Purchase.PurchaseState.PENDING }

/** The purchases that are paid. */
fun List<Purchase>.filterPurchased(): List<Purchase> =
    filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
