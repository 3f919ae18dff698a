/*
 * Maps domain banners to BannerItems, turning a null action value or campaign name into an empty
 * string. The title text size is read once; values 1, 2 and 3 pick normal, small and tiny, and any
 * other value keeps the normal indicator.
 */
package banner

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.banner.Banner

fun List<Banner>.toBannerItems(): List<BannerItem> {
    val sizeOfText = ServiceLocator.getSettings().titleTextSize
    return map { banner ->
        BannerItem(
            imageUrl = banner.imageUrl,
            actionType = banner.actionType,
            actionValue = banner.actionValue.orEmpty(),
            extraValue = banner.extraValue,
            bannerCampaignName = banner.bannerCampaignName.orEmpty()
        ).apply {
            // Match the user's title text size setting
            when (sizeOfText) {
                1 -> setTextSizeNormal()
                2 -> setTextSizeSmall()
                3 -> setTextSizeTiny()
            }
        }
    }
}
