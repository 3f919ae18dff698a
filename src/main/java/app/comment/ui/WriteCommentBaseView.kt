/*
 * Callbacks for a picked sticker and for finishing, optionally opening an article first.
 */
package app.comment.ui

import com.dorvoza.readawrite.business.comments.model.Sticker

interface WriteCommentBaseView {
    fun onStickerSelected(sticker: Sticker)
    fun openArticleOrFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?)
}
