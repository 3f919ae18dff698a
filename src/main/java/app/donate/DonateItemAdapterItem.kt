/*
 * Wraps one DonateItem as a list row, with extra getters that read through to it.
 */
package app.donate

import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.donate.model.DonateItem

class DonateItemAdapterItem(val itemId: Int, val donatedItem: DonateItem) : ListItem {

    /** The other name of [donatedItem]. */
    val donateItem: DonateItem
        get() = donatedItem

    /** The id of the item given. */
    val donateId: Int
        get() = donatedItem.itemId

    /**
     * Rows need no rebind when their donatedItem values are equal by ==, even if the itemId
     * differs.
     */
    override fun isContentTheSame(item: ListItem): Boolean {
        return item is DonateItemAdapterItem && item.donatedItem == this.donatedItem
    }

    /**
     * Row identity rests only on itemId, not on the wrapped item.
     */
    override fun isItemTheSame(item: ListItem): Boolean {
        return item is DonateItemAdapterItem && item.itemId == this.itemId
    }

    override val layoutResId: Int
        get() = R.layout.li_donate_item
}
