package billing

/**
 * Why reading the user's store purchases failed.
 */
sealed class PurchaseError {
    abstract val code: Int
    abstract val message: String?
}

/**
 * A store answer the app knows and needs not report, such as the store being unavailable.
 */
data class KnownPurchaseError(override val code: Int, override val message: String?) : PurchaseError()

/**
 * A failure already shown to the user or already dealt with.
 */
data class HandledPurchaseError(override val code: Int, override val message: String?) : PurchaseError()

/**
 * Any other failure; its code and message are worth reporting.
 */
data class OtherPurchaseError(override val code: Int, override val message: String?) : PurchaseError()
