package fenbero

import android.view.View
import app.article.CommentViewModel
import app.event.SortOption
import app.list.ListItem
import app.popup.PopupMenu.PopupMenuItem
import com.dorvoza.readawrite.ui.main.comment.CommentIconSet
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType

/**
 * The home comment tab as its presenter sees it: the comment list, the write box, the sheets that
 * pick a story or a comment filter, and messages.
 */
interface CommentView {

    fun submitItems(items: List<ListItem>)

    fun scrollToPosition(position: Int, isSmoothScroll: Boolean)

    fun scrollToTopIfVisible()

    fun logCommentEvent()

    fun refreshSeeAllCommentSheet()

    fun onCommentItemClick(item: CommentViewModel)

    fun openWriteComment(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?)

    /** Opens the see-all comment sheet. */
    fun showSeeAllCommentDialog()

    /** Opens story [obriZa] (at chapter [chapterGuid]) unless [skipArticle], then finishes the activity. */
    fun openArticleAndFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?)

    fun openCommentDialog(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    )

    /** The sheet that picks one of the user's stories; [allowDelete] offers removing one. */
    fun showArticleSheet(items: List<ListBottomSheetItemType>, allowDelete: Boolean)

    fun setArticleSheetItems(items: List<ListBottomSheetItemType>)

    fun showRetryArticleSheet()

    fun dismissArticleSheet()

    fun showCommentFilterSheet(items: List<ListBottomSheetItemType>)

    fun dismissCommentFilterSheet()

    fun setStateListener(state: CommentIconSet?)

    fun showPopupMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>)

    fun showMessageRes(resId: Int)

    fun showInfo(message: String)
}
