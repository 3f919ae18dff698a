package newsfeed

import com.dorvoza.readawrite.ui.newsfeed.model.NewsFeedAdapterItem

/**
 * Bus event carrying the news feed entries the main screen should show.
 */
class NewsFeedUpdateEvent(val newsFeed: List<NewsFeedAdapterItem>)
