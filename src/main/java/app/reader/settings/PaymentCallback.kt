package app.reader.settings

import specialdonate.SpecialDonateItem

/** Asks for the dialog of a special donation. */
interface PaymentCallback {
    fun showSpecialDonateDialog(item: SpecialDonateItem)
}
