/*
 * Declares what the reader screen must do when asked: open or close its dialogs and menus, switch
 * loading, empty and error states, show messages, and act on action tags and clicked links.
 */
package readersetting

import android.view.View
import app.event.SortOption
import app.popup.PopupMenu
import app.stats.StatsItem
import util.AlertDialogCallback
import viewmodel.ReaderMenuAction

/** The reader screen's dialogs, menus, progress and messages. */
interface ReaderListener {
    fun dismissParagraphDialog()

    fun showRestartChapterDialog()

    fun dismissDialogs()

    fun showReaderSettings()

    fun dismissSeeAllCommentDialog()

    fun setLoadingVisible(visible: Boolean)

    fun showEmptyView()

    fun showError(visible: Boolean, message: String?)

    fun showToastMessage(message: String)

    fun showConfirmDialog(message: String)

    fun showFailureDialog(failureDescription: String, callback: AlertDialogCallback)

    /**
     * Both menus open anchored to the given view: the more menu lists reader actions, the popup
     * lists sort options.
     */
    fun showMoreMenu(view: View, menuList: List<StatsItem<ReaderMenuAction>>)

    fun showPopupMenu(anchor: View, menuList: List<PopupMenu.PopupMenuItem<SortOption>>)

    fun handleActionTag(actionTag: String)

    fun onLinkClicked(url: String)
}
