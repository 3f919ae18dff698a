package app.myhistory

import android.view.View
import app.continuereading.ContinueReadingItemViewModel
import app.history.HistoryArticle
import com.dorvoza.readawrite.business.myhistory.RecentViewPolicy
import feed.ItemType

/**
 * The recent-reading rows of a feed: how they page, their entries' taps and their empty hint.
 */
interface MyHistoryListener {
    fun getRecentViewPolicy(): RecentViewPolicy

    /** Explains an empty row of [itemType], anchored to [view]. */
    fun showEmptyDescription(view: View, itemType: ItemType)

    fun onArticlesLoaded(articles: List<HistoryArticle>)

    fun onNewsItemClick(item: ContinueReadingItemViewModel)
}
