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
    val isAllowed: Boolean = false
) : Parcelable {

    @IgnoredOnParcel
    var selectedIndex: Int = -99

    @IgnoredOnParcel
    var stickers: List<Sticker> = emptyList()
}
