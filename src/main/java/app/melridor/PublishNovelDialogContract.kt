/*
 * Declares the calls a presenter uses to drive the novel-publishing screen: message, confirmation,
 * selection and date dialogs, closing the screen, and draft-save feedback. The implementing view
 * turns each call into a dialog. SaveResult tells the save confirmation which title, text and
 * cancel label to show.
 */
package app.melridor

import app.event.DialogResultListener
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import java.util.Date
import selection.SelectionDialogListener

interface PublishNovelDialogContract {
    fun showMessageDialog(message: String)
    fun closeWithResult(isSuccess: Boolean)
    fun dismissDialog()
    fun showDialogSaveDraftResult(
        isSaved: Boolean,
        shouldClose: Boolean,
        isLocal: Boolean = false,
        level: NotificationDelayLevel? = null
    )

    fun showDateSelector(chapterGuid: String)
    fun showSelectionDialog(listener: SelectionDialogListener)
    fun showConfirmDialog(callback: DialogResultListener)
    fun onLoadingChanged(isLoading: Boolean)
    fun showUserLockedDialog(userLockedName: String, date: Date?)
    fun showSaveDraftConfirmation(type: SaveResult)

    sealed class SaveResult {
        object Saved : SaveResult()
        object Unsaved : SaveResult()
        object Discarded : SaveResult()
        // includeDetail defaults to false; when true, the view adds a newline and a second
        // publishing description to the confirmation text.
        class SaveFailed(val includeDetail: Boolean = false): SaveResult()
    }
}
