package billing.model

/**
 * The server's answer to a purchase it accepted: the product and the amount it added.
 */
data class ServerResult(
    val productId: String,
    val amount: Float
)
