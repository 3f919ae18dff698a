/*
 * Presenter contract for the write-comment box: comment item clicks and sticker selection, plus
 * the WriteCommentListener callbacks.
 */
package app.comment.ui

import ui.comment.author.ArticleLikeItem
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentListener

interface WriteCommentPresenter : WriteCommentListener {
    fun onCommentItemClick(item: ArticleLikeItem)

    fun selectSticker(sticker: Sticker)
}
