package app.di

import app.access.Result
import billing.model.PurchaseProcessError
import billing.purchase.PurchasesProcessor

/**
 * The presenter of store purchases: the billing client's answers are handed to it, and it tells
 * what the server credited, refused or left pending.
 */
interface PurchasePresenter {

    /**
     * Runs [event] through the purchases processor; [onProcessed] gets the outcome on the main
     * thread, or null when there was nothing to process (cancelled, failed or empty).
     */
    fun onPurchasesUpdated(
        event: PurchasesProcessor.BillingEvent,
        purchaseDao: PurchaseRepository,
        onProcessed: (Result<PurchaseProcessError, PurchasesProcessor.Processed>?) -> Unit
    )
}
