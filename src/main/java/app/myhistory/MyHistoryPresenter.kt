package app.myhistory

import app.myhistory.view.MelriDorState
import app.article.items.ArticleSelectableViewModel
import app.article.items.FooterItem
import app.history.ReadingHistory
import com.dorvoza.readawrite.business.myhistory.HistoryRepository
import com.dorvoza.readawrite.business.setting.ISettingManager

/**
 * Drives the reading-history screen: its lifecycle, taps, selection and the history pages as they
 * load. It follows the reading settings that change how rows look.
 */
interface MyHistoryPresenter :
    ISettingManager.OnSavingModeChangedListener,
    ISettingManager.OnShowAllCoverChangedListener,
    ISettingManager.OnTextSizeChangedListener {

    fun attachView(view: MelriDorState, isCreating: Boolean)
    /** The view is gone: it, the bus and the settings listeners are let go. */
    fun detachView()
    /** Delete-all was confirmed: the shown history is removed, here and on the server, and selection mode ends. */
    fun clearAllHistory()
    fun onResume()
    fun onPause()
    fun onRetryTapped()
    fun onPullToRefresh()
    fun scrollToPosition(position: Int)
    fun onScrollToLastItem()
    fun onItemClick(item: ArticleSelectableViewModel)
    fun onItemMenuClick(item: ArticleSelectableViewModel)
    fun onItemLongClick(item: ArticleSelectableViewModel): Boolean
    fun toggleSelectionMode(footerItem: FooterItem)
    fun deleteSelected()
    fun confirmDeleteSelected()
    fun onRecyclerRetry()
    fun onRetryClicked()

    /** Loading ended with nothing (more) to show. */
    fun onLoadFinished()
    fun showLoadedHistory()

    /** The history loaded so far, newest page included. */
    fun onReadingHistoriesLoaded(readingHistories: List<ReadingHistory>)
    fun handleBackPressed(): Boolean

    /** The pages of history this screen has loaded. */
    fun getHistoryRepository(): HistoryRepository
    /** The grid span (of 2) the row at [position] takes. */
    fun getSpanSize(position: Int): Int
    fun removeItem(item: ArticleSelectableViewModel)
}
