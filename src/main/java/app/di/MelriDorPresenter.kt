package app.di

import app.access.Result
import billing.model.PurchaseProcessError
import billing.purchase.PurchasesProcessor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The purchase store shared by the presenters [ServiceModule] builds: billing events go through its
 * [processor] one coroutine each, on [dispatcher].
 */
class MelriDorPresenter(
    private val processor: PurchasesProcessor,
    dispatcher: CoroutineDispatcher
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    fun process(
        event: PurchasesProcessor.BillingEvent,
        purchaseDao: PurchaseRepository,
        onProcessed: (Result<PurchaseProcessError, PurchasesProcessor.Processed>?) -> Unit
    ): Job = scope.launch {
        onProcessed(processor.execute(event, purchaseDao))
    }
}
