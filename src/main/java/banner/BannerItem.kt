/*
 * Describes one home banner as a diffable list item. It keeps the image URL, action and campaign
 * data, and a card config with an ImageCorners(8) option and a placeholder chosen by language. It
 * also keeps an observable indicator dimension that the text size setters switch.
 */
package banner

import listitem.CardConfig
import app.list.DiffableItem
import listitem.ImageLoadParams
import app.article.ImageOptions
import listitem.ImageSource
import app.list.ListItem
import androidx.databinding.ObservableInt
import com.dorvoza.readawrite.R
import common.ResourceHelper
import app.event.ResourceUtils
import app.event.SizeCalculator

class BannerItem(
    private val imageUrl: String,
    val actionType: Int,
    val actionValue: String,
    val extraValue: String?,
    val bannerCampaignName: String
) : ListItem, DiffableItem {

    val spacing: Int = 2130968751
    val indicatorRes = ObservableInt(R.dimen.indicatorWidthNormal)
    val itemSpec: CardConfig = CardConfig(
        imageParams = ImageLoadParams(
            image = ImageSource.ImageUrlSource(imageUrl),
            // Loading placeholder chosen by the language index
            leading = when (ResourceHelper.getLanguageIndex()) {
                0 -> 2131231071
                1 -> 2131231071
                2 -> 2131231071
                // Only language index 3 picks a different placeholder; every other index,
                // including unknown ones, uses the same drawable.
                3 -> 2131231070
                else -> 2131231071
            }
        ),
        imageOptions = ImageOptions.ImageCorners(8)
    )

    /**
     * Passes the banner height in whole pixels and the item decoration dimension to
     * SizeCalculator.calculateHeightPerUnit and returns its result unchanged.
     */
    fun getItemWidth(): Float {
        val height = ResourceUtils.getDimensionPixelSize(R.dimen.xBanner_toh_height)
        val buffer = ResourceUtils.getDimension(R.dimen.home_banner_itemDecoration)
        return SizeCalculator.calculateHeightPerUnit(height.toDouble(), buffer)
    }

    override val layoutId: Int get() = R.layout.home_banner_item_xiv_item

    /**
     * Compares image URL, action value, extra value and campaign name but not actionType, so two
     * banners that differ only in actionType count as equal content.
     */
    override fun areContentsTheSame(item: ListItem): Boolean {
        return when (item) {
            is BannerItem ->
                (item.imageUrl == imageUrl) &&
                    (item.actionValue == actionValue) &&
                    (item.extraValue == extraValue) &&
                    (item.bannerCampaignName == bannerCampaignName)
            else -> false
        }
    }

    /**
     * Any two BannerItems count as the same item, so the diff decides rebinding from
     * areContentsTheSame alone.
     */
    override fun areItemsTheSame(item: ListItem): Boolean = item is BannerItem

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
