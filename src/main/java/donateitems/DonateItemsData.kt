package donateitems

import com.dorvoza.readawrite.business.donate.model.DonateItem

/**
 * Reply of Store.userGetDonateItems: every donation item on offer.
 */
class DonateItemsData(val item_list: List<DonateItemData>? = null) {

    /** One donation item: its id, its name for one and for several, its price in coins, its picture. */
    class DonateItemData(
        val item_id: Int = 0,
        val item_name: String? = null,
        val item_name_plural: String? = null,
        val coin_price: Int = 0,
        val image_url: String? = null
    ) {
        fun toDonateItem(): DonateItem = DonateItem(item_id, item_name, item_name_plural, coin_price, image_url)
    }
}
