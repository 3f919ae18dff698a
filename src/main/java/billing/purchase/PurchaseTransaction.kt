package billing.purchase

/**
 * A purchase the app keeps until the server has credited it.
 */
class PurchaseTransaction {

    /**
     * Actions on the stored transactions.
     */
    sealed class Action {
        object Clear : Action()
    }
}
