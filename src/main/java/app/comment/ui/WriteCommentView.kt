/*
 * View contract adding a login prompt and the write-comment dialog; the dialog's image or sticker
 * type defaults to null.
 */
package app.comment.ui

import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel

interface WriteCommentView : WriteCommentBaseView {
    fun logLikeComment()

    fun showWriteCommentDialog(dialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType? = null)
}
