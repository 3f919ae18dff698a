package purchase

/**
 * A request for the user's purchases from the store; [key] names which set of products.
 */
data class PurchaseRequest(val key: PurchaseKey) {
    enum class PurchaseKey {
        Default
    }
}
