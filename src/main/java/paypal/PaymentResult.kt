package paypal

/** What PayPal answered for a payment: its id and state (e.g. "approved"). */
data class PaymentResult(val paymentId: String, val state: String)
