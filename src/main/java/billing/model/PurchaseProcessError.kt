package billing.model

/**
 * Why processing the store's purchases stopped as a whole.
 */
sealed class PurchaseProcessError {
    data class Server(val error: ServerError) : PurchaseProcessError()
}
