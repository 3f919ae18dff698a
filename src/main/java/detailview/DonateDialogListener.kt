package detailview

import com.dorvoza.readawrite.business.donate.model.DonateItem
import donate.DonateDialog

/**
 * Hears the donate dialog: the gift chosen (to be sent, with the dialog to show its loading), the
 * gift sent, or a failure with its status and message.
 */
interface DonateDialogListener {
    fun onDonate(item: DonateItem, donateKey: String?, isPromotionActive: Boolean, googleAdsId: String?, dialog: DonateDialog?)

    fun onDonateSuccess(item: DonateItem)

    fun onFailure(status: Int, message: String?, throwable: Throwable?)
}
