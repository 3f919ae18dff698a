package purchasedialog

/**
 * What the purchase dialog is opened for; the reader opens it to buy what a donate item offers.
 */
enum class PurchaseType {
    TYPE_PURCHASE
}
