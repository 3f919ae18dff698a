package com.dorvoza.readawrite.business.donate.model

/**
 * An item a reader can give a writer: its id, its name for one and for several, its price in
 * coins and its picture. The selected mark belongs to the donate screen and is not sent anywhere.
 */
class DonateItem(
    val itemId: Int,
    val singularName: String?,
    val pluralName: String?,
    val coinPrice: Int,
    val imageUrl: String?,
    /** What the item offers to buy, shown in the purchase dialog; null when it offers nothing. */
    val donationLabel: String? = null
) {
    private var selected = false

    /** What the item costs, in coins. */
    val amount: Int
        get() = coinPrice

    /** The item's name as shown for a single item. */
    val name: String?
        get() = singularName

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
