package readersetting

import com.dorvoza.readawrite.business.donate.model.DonateItem
import paypal.PaymentResult

/**
 * Hears the donate sheet: the item donated (with its currency, whether PayPal paid it, the
 * purchase payload and PayPal's result), the item picked, or a failure (closing the sheet fails
 * with a message holding "cancel").
 */
interface DonateCallback {
    fun onDonate(item: DonateItem, currency: String?, isPaypal: Boolean, payload: String?, paypalResult: PaymentResult?)

    fun onDonateItemSelected(item: DonateItem)

    fun onFailure(code: Int, message: String?, e: Throwable?)
}
