package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import android.os.Parcelable
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.model.EditCommentDialogData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The page a comment box writes to, the comment being edited (null for a new one), and whether a
 * guest may write there ([isAllowed]). The recent stickers and the selected row (-99 for none)
 * are set just before the box opens.
 */
@Parcelize
class CommentDialogData(
    val commentPageType: CommentPageType,
    val editCommentData: EditCommentDialogData? = null,
    val isAllowed: Boolean = false,
    /** Paragraph comments are switched off for the page, so the box asks for a plain comment. */
    val isIgnoreCommentByParagraph: Boolean = false,
    /** The page lets a comment-limited user (a guest) write. */
    val allowCommentByParagraph: Boolean = isAllowed,
    /** The box offers the story's rating; only a story page is rated. */
    val isShowRating: Boolean = commentPageType is CommentPageType.ArticlePage,
    val isAnonymousComment: Boolean = false
) : Parcelable {

    @IgnoredOnParcel
    var selectedIndex: Int = -99

    @IgnoredOnParcel
    var stickers: List<Sticker> = emptyList()

    /** A guest may post without a name here. */
    val allowAnonymous: Boolean
        get() = isAnonymousComment

    /** The selected row, named as the paragraph the box writes to (-99 for none). */
    val paragraphIndex: Int
        get() = selectedIndex
}
