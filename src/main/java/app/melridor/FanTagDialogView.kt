/*
 * Combines tag search callbacks and dialog behaviour with calls to dismiss, to ask whether
 * dismissing is allowed, to show a nullable tag list and to show a message.
 */
package app.melridor

import app.dialog.DialogView
import app.tag.TagSearchCallback
import app.tag.TagSearchListener
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

interface FanTagDialogView : TagSearchCallback, TagSearchListener, DialogView {
    fun onDismiss()
    fun isDismissable(): Boolean
    fun showTagList(tagList: List<TagViewModel>?)
    fun showMessage(message: String)
}
