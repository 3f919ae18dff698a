/*
 * Implements onPurchasesUpdated by handing the event, repository and callback unchanged to the
 * shared MelriDorPresenter store. The store's process launches a coroutine that runs the purchases
 * processor and passes its result to the callback. The call returns as soon as that coroutine is
 * launched, and the Job it gets back is not kept.
 */
package app.di

import app.access.Result
import billing.model.PurchaseProcessError
import billing.purchase.CacheFactory
import billing.purchase.Formatter
import billing.purchase.Loader
import billing.purchase.PageStore
import billing.purchase.PurchasesProcessor
import kotlinx.coroutines.CoroutineDispatcher

/**
 * [PurchasePresenter] over the shared purchase [store]; the page pieces are those [ServiceModule] builds
 * for it.
 */
class PurchasePresenterImpl(
    private val formatter: Formatter,
    private val pageStore: PageStore,
    private val loader: Loader,
    private val cacheFactory: CacheFactory,
    private val store: MelriDorPresenter,
    private val mainDispatcher: CoroutineDispatcher
) : PurchasePresenter {

    override fun onPurchasesUpdated(
        event: PurchasesProcessor.BillingEvent,
        purchaseDao: PurchaseRepository,
        onProcessed: (Result<PurchaseProcessError, PurchasesProcessor.Processed>?) -> Unit
    ) {
        store.process(event, purchaseDao, onProcessed)
    }
}
