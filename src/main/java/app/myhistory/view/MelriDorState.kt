package app.myhistory.view

import app.access.ServiceLocator
import app.article.items.ArticleSelectableViewModel
import app.article.items.ReadingHistoryViewModel
import app.list.ListItem
import com.dorvoza.readawrite.business.users.LoginState
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs

/**
 * The reading-history screen as its presenter sees it: the rows, the manage (selection) mode, the
 * host's action buttons, the confirm dialogs and the screens a row opens. The presenter's calls
 * that name a screen action differently are answered by the members the screen implements.
 */
interface MelriDorState {
    fun setViewModel(viewModel: ReadingHistoryViewModel)
    fun setManageMode(enabled: Boolean)
    fun showActionButton(data: Pair<String, () -> Unit>)
    fun showConfirmDeleteFromManageMode(count: Int)
    fun scrollToPosition(position: Int)
    fun scrollToTop()
    fun updateActionMenu(actions: Pair<String, () -> Unit>?)
    fun showWarningDialogDeleteAllReadingHistory()
    fun hideRefreshing()
    fun openChapter(item: ArticleSelectableViewModel)
    fun openArticleDetail(articleDetailArgs: ArticleDetailArgs?)
    fun refreshAdapter()
    fun isRefreshing(): Boolean
    fun showWarningDialogDeleteItemReadingHistory(item: ArticleSelectableViewModel)
    fun showItems(items: List<ListItem>)

    /** The list the screen binds; its flags drive the loading, empty and login views. */
    fun attachHistoryList(historyList: ReadingHistoryViewModel) = setViewModel(historyList)

    fun setItems(items: List<ListItem>) = showItems(items)

    /** Loading ended: the pull-to-refresh spinner stops. */
    fun hideLoading() = hideRefreshing()

    /** True while no user is logged in; the history is then not shown. */
    fun isLoggedOut(): Boolean = ServiceLocator.getUserManager().loginState != LoginState.LOGGED_IN

    /** Selection mode on or off: the host's bars and filters hide while it is on. */
    fun setSelectionBarVisible(visible: Boolean) = setManageMode(visible)

    /** The host's primary button (manage, or delete all while selecting). */
    fun setRightButton(action: Pair<String, () -> Unit>) = showActionButton(action)

    /** The host's secondary button (cancel while selecting); null clears it. */
    fun setLeftButton(action: Pair<String, () -> Unit>?) = updateActionMenu(action)

    /** The row's article goes on at the chapter last read. */
    fun continueReading(item: ArticleSelectableViewModel) = openChapter(item)

    fun showArticleDetail(args: ArticleDetailArgs) = openArticleDetail(args)

    /** The row's menu: removing it from the history, after a confirm. */
    fun showItemMenu(item: ArticleSelectableViewModel) = showWarningDialogDeleteItemReadingHistory(item)

    /** [count] rows are selected: the user is asked to confirm deleting them. */
    fun confirmDeleteSelected(count: Int) = showConfirmDeleteFromManageMode(count)

    /** A reading setting changed how rows look: they are drawn again. */
    fun refreshDisplay() = refreshAdapter()

    fun showDeleteAllDialog() = showWarningDialogDeleteAllReadingHistory()
}
