/*
 * Presents a group of donated items as one list row whose texts and tint depend on the temporary
 * flag. A temporary group shows a fixed string resource as its name, an empty label, an empty
 * total and no plural form. A normal group takes its label from the first item's singular or
 * plural name and shows the total with comma grouping. The diff callbacks use label for identity
 * and the counts and totals for content.
 */
package app.donate

import app.list.ListItem
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableInt
import com.dorvoza.readawrite.R
import app.article.LayoutMetrics
import common.ResourceHelper
import app.event.StringFormats
import util.UIUtils

class DonateItemGroupAdapterItem(
    private val name: String?,
    val donateCount: Int,
    private val totalDonate: Double,
    val donateItems: List<DonateItemAdapterItem>,
    val temporary: Boolean
) : BaseObservable(), ListItem {

    /**
     * The tint colour is resolved once, at construction, from one of two theme attribute ids
     * chosen by temporary, and does not change if the group changes later.
     */
    val tintColor: ObservableInt = ObservableInt(ResourceHelper.resolveAttrColor(
        if (temporary) 2130969334 else 2130969332)
    )

    val opacity = LayoutMetrics.Defaults.opacity

    fun isTemporary(): Boolean = temporary

    /**
     * This counts the entries in donateItems.
     */
    private val countOfItems: Int
        get() {
            // This gives the same value as donateItems.size.
            var count = 0
            donateItems.forEach {
                count += 1
            }
            return count
        }

    val label: String
        get() {
            // With 3 items the label uses pluralName and with 1 item it uses singularName. A
            // temporary or empty group gives "".
            return if (!temporary && donateItems.isNotEmpty()) {
                donateItems[0].donatedItem.let {
                    if (countOfItems > 1) { it.pluralName } else { it.singularName }
                } ?: ""
            } else ""
        }

    val donateCountText: String
        get() {
            return donateCount.toString()
        }

    val totalDonateText: String
        get() {
            return if (!temporary) {
                StringFormats.getCommaNumberFormat(totalDonate)
            } else {
                ""
            }
        }

    val hasMultipleItems: Boolean
        get() {
            return if (!temporary) {
                countOfItems > 1
            } else {
                false
            }
        }

    fun getName(): String {
        return if (temporary) UIUtils.getString(R.string.donate_item_temp_name) else name ?: ""
    }

    /**
     * temporary is not compared, so a change to only that does not rebind the
     * row.
     */
    override fun isContentTheSame(item: ListItem): Boolean {
        return item is DonateItemGroupAdapterItem &&
                item.name == name &&
                item.donateCount == donateCount &&
                item.totalDonate == totalDonate &&
                item.countOfItems == countOfItems
    }

    override fun isItemTheSame(item: ListItem): Boolean {
        // Every temporary or empty group has the label "", so any two such groups count as the
        // same item.
        return item is DonateItemGroupAdapterItem && item.label == label
    }

    override val layoutResId: Int
        get() = R.layout.li_donate_item_group
}
