package newsfeeditem

import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel
import com.dorvoza.readawrite.ui.newsfeed.model.NewsFeedAdapterItem

/**
 * Turns feed items into the entries the news feed list and popup show.
 */
object NewsFeedAdapterItemFactory {

    /**
     * One entry per item, in order. For a popup, items with nothing to show (no title, text or
     * image) are left out.
     */
    @JvmStatic
    fun create(newsFeeds: List<NewsFeedDataModel>, isPopup: Boolean): List<NewsFeedAdapterItem> =
        newsFeeds
            .filter { !isPopup || !it.title.isNullOrEmpty() || !it.detail.isNullOrEmpty() || !it.image_url.isNullOrEmpty() }
            .map {
                NewsFeedAdapterItem(
                    title = it.title.orEmpty(),
                    message = it.detail.orEmpty(),
                    imageUrl = it.image_url,
                    linkUrl = it.link_url
                )
            }
}
