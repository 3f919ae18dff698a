package listeditor

import android.view.View
import common.ChapterScreenCallback
import popup.PopupMenuDialog

/**
 * The create or edit list screen as its presenter drives it. The back press comes through
 * [ChapterScreenCallback.handleBack].
 */
interface CreateMyListView : ChapterScreenCallback {

    /** Shows the busy dialog while a save runs. */
    fun showProgress()

    /** Leaves the screen. */
    fun closeScreen()

    /** Shows the privacy choices under [view]. */
    fun showMoreMenu(view: View, menuList: List<PopupMenuDialog.PopupMenuItem<CreateNovelState>>)

    fun showError(errorMsg: String?)

    /** Opens the list just made. */
    fun openListDetail(listGuid: String?)
}
