package comment.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.list.ListItem
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType

/**
 * State of the paragraph comment sheet. The sheet's presenter posts the comment rows and the
 * one-off events here; ParagraphCommentDialog observes both for as long as it is shown.
 */
class ParagraphCommentViewModel : ViewModel() {

    /** Rows of the sheet's list, replaced as a whole whenever the presenter loads more. */
    val itemsLive = MutableLiveData<List<ListItem>>(emptyList())

    /** The latest event for the sheet (dismiss, write box, count update, message). */
    val eventLive = MutableLiveData<CommentDialogEvent>()

    /** The box the sheet's write button opens; null when the sheet takes no new comments. */
    var writeDialogType: CommentDialogType? = null

    /** The write button: asks the sheet to open the comment box of its paragraph. */
    fun onWriteCommentClick() {
        writeDialogType?.let { eventLive.value = CommentDialogEvent.ShowDialogEvent(it) }
    }
}
