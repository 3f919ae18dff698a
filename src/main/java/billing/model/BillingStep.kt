package billing.model

/**
 * The step of a purchase at which something failed.
 */
sealed class BillingStep {
    sealed class Server : BillingStep() {
        /** Sending the store's purchase data to the app's server. */
        object SendPurchase : Server()
    }
}
