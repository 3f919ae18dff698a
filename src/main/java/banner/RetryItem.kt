/*
 * Describes the retry cell that BannerSection puts after the banners when loading fails, with an
 * observable visibility flag, message and indicator dimension. It sizes itself from the same
 * height and decoration values as BannerItem, so both return the same width value.
 */
package banner

import app.list.DiffableItem
import app.list.ListItem
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorvoza.readawrite.R
import app.event.ResourceUtils
import app.event.SizeCalculator

class RetryItem(
    isShow: Boolean,
    message: String?
) : ListItem, DiffableItem {

    /**
     * Starts from isShow. BannerSection.showRetry later sets it to true.
     */
    val visible = ObservableBoolean(isShow)
    /**
     * Only a null message falls back to the tap-to-retry string; an empty string is kept as given.
     */
    val message = ObservableField(message ?: ResourceUtils.getString(R.string.tap_to_retry_item))
    val indicatorRes = ObservableInt(R.dimen.indicatorWidthNormal)

    fun getItemWidth(): Float {
        val height = ResourceUtils.getDimensionPixelSize(R.dimen.xBanner_toh_height)
        val buffer = ResourceUtils.getDimension(R.dimen.home_banner_itemDecoration)
        return SizeCalculator.calculateHeightPerUnit(height.toDouble(), buffer)
    }

    override val layoutId: Int get() = R.layout.home_banner_item_xiv_retry

    /**
     * Any two RetryItems are equal for diffing, so message or visibility changes reach the view
     * only through the observable fields.
     */
    override fun areContentsTheSame(item: ListItem): Boolean = item is RetryItem

    override fun areItemsTheSame(item: ListItem): Boolean = item is RetryItem

    override fun setTextSizeSmall() {
        indicatorRes.set(R.dimen.indicatorWidthSmall)
    }

    override fun setTextSizeTiny() {
        indicatorRes.set(R.dimen.indicatorWidthTiny)
    }

    override fun setTextSizeNormal() {
        indicatorRes.set(R.dimen.indicatorWidthNormal)
    }
}
