package billing.model

/**
 * Where a purchase failure came from.
 */
enum class FailureOrigin {
    Server
}
