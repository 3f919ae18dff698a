package newsfeed

import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel
import com.dorvoza.readawrite.ui.newsfeed.model.NewsFeedAdapterItem

/**
 * Bus event posted when a sync finds new feed items: all of them, and the entries of those that
 * ask to pop up.
 */
class NewsFeedPopupEvent(
    val newsFeeds: List<NewsFeedDataModel>,
    val popupItems: List<NewsFeedAdapterItem>
)
