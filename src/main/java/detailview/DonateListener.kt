package detailview

import com.dorvoza.readawrite.business.donate.model.DonateItem
import donated.DonatedItemViewModel

/**
 * Hears the gifts list of the article detail: a gift tapped, or a gift bought.
 */
interface DonateListener {
    fun showDonatedItem(index: Int, donatedItem: DonatedItemViewModel?, publisherId: String)

    fun onDonateItemPurchased(item: DonateItem?)
}
