package com.dorvoza.readawrite.ui.comment

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.comment.CommentItem
import app.popup.PopupMenu as MenuPopup
import app.report.ReportDialogFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.chapter.ReaderModeType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentDialog
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog
import common.CommentMenuAction
import common.Toaster
import report.CommentPresenter

/**
 * The comment actions of a screen, done for it once [setup] has bound the screen's fragment and
 * comment presenter: the write box, the see-all list, comment menus, reports, images and opening
 * the chapter a comment belongs to. Dialogs go to the fragment's child fragment manager while the
 * fragment is added.
 */
class CommentActionsDelegate {

    private var context: Context? = null
    private var presenter: CommentPresenter? = null
    private var fragment: Fragment? = null
    private var commentCount = 0
    private var lastSticker: Sticker? = null

    fun setup(context: Context?, presenter: CommentPresenter?, fragment: Fragment?) {
        this.context = context
        this.presenter = presenter
        this.fragment = fragment
    }

    private fun manager() = fragment?.takeIf { it.isAdded }?.childFragmentManager

    /** The see-all list now open on the screen, if any. */
    fun getSeeAllCommentDialog(): SeeAllCommentDialog? =
            manager()?.findFragmentByTag(SEE_ALL_TAG) as? SeeAllCommentDialog

    fun showWriteComment(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        val manager = manager() ?: return
        WriteCommentDialog.newInstance(commentDialogType, type).show(manager, WRITE_TAG)
    }

    /** Opens the box for a comment on the article (or on its selected text, for a paragraph). */
    fun showWriteCommentDialog(isParagraph: Boolean, obriZa: String, selectedText: String?) {
        val page = CommentPageType.ArticlePage(obriZa, selectedText ?: "", true, !isParagraph, !isParagraph)
        showWriteComment(CommentDialogType.CommentDialog(CommentDialogData(page, isAllowed = true)), null)
    }

    /** The sticker picked in the box; the box itself places it. */
    fun onStickerSelected(selectedSticker: Sticker) {
        lastSticker = selectedSticker
    }

    /** A comment went out: the box closes and the comments load again. */
    fun onCommentSent() {
        onCommentBoxClosed()
        presenter?.refreshComments()
    }

    fun onCommentBoxClosed() {
        lastSticker = null
        val box = manager()?.findFragmentByTag(WRITE_TAG) as? WriteCommentDialog ?: return
        if (box.isAdded) box.dismissAllowingStateLoss()
    }

    fun refreshComments() {
        presenter?.refreshComments()
    }

    fun updateCommentCount(count: Int) {
        commentCount = count
    }

    fun openAllComments(obriZa: String) {
        val manager = manager() ?: return
        if (manager.findFragmentByTag(SEE_ALL_TAG) != null) return
        val data = SeeAllCommentDialog.InitialData(obriZa, null, null, true, true, true, true, commentCount)
        SeeAllCommentDialog.newInstance(data, null).show(manager, SEE_ALL_TAG)
    }

    fun openCommentImage(url: String) {
        openZoom(ZoomActivityInitialData(url))
    }

    fun openZoom(initialData: ZoomActivityInitialData) {
        ZoomActivity.start(context ?: return, initialData)
    }

    fun openChapterFromComment(obriZa: String, chapterGuid: String, isTrial: Boolean, needPass: Boolean) {
        NewChapterReaderActivity.start(context ?: return, chapterGuid, obriZa,
                if (isTrial) ReaderModeType.TrialChapter else ReaderModeType.ReaderChapter,
                isComment = true, needPass = needPass)
    }

    /** The menu of one comment: reply to anyone's, edit or delete one's own, report others'. */
    fun showCommentMenu(view: View, viewModel: CommentItem, userId: String) {
        val con = context ?: return
        val own = viewModel.userId == userId
        val actions = if (own) {
            listOf(CommentMenuAction.REPLY, CommentMenuAction.EDIT, CommentMenuAction.DELETE)
        } else {
            listOf(CommentMenuAction.REPLY, CommentMenuAction.REPORT)
        }
        val items = actions.map { MenuPopup.MenuItem(it, con.getString(labelOf(it))) }
        showMenu(view, items) { presenter?.onCommentMenuSelected(viewModel, it) }
    }

    /** A menu of comment actions the screen built itself; the choice goes to nobody else. */
    fun showCommentOptionMenu(anchor: View, menuList: List<MenuPopup.MenuItem<CommentMenuAction>>) {
        showMenu(anchor, menuList) {}
    }

    private fun showMenu(anchor: View, items: List<MenuPopup.MenuItem<CommentMenuAction>>, onSelected: (CommentMenuAction) -> Unit) {
        val con = context ?: return
        val popup = MenuPopup.Builder<CommentMenuAction>(con).setItems(items).build()
        popup.setOnItemSelectedListener(object : MenuPopup.OnItemSelectedListener<CommentMenuAction> {
            override fun onItemSelected(index: Int, selectedItem: CommentMenuAction) = onSelected(selectedItem)
        })
        popup.showAt(anchor)
    }

    private fun labelOf(action: CommentMenuAction): Int = when (action) {
        CommentMenuAction.REPLY -> R.string.comment_menu_reply
        CommentMenuAction.EDIT -> R.string.comment_menu_edit
        CommentMenuAction.DELETE -> R.string.comment_menu_delete
        CommentMenuAction.REPORT -> R.string.comment_menu_report
    }

    /** Opens the write box for a reply to pickComment, when it is among the picked comments. */
    fun showWriteBoxForPickedComment(commemtPageType: CommentPageType, obriZa: String, pickCommentItems: List<CommentItem>, pickComment: CommentItem) {
        if (pickCommentItems.none { it.commentGuid == pickComment.commentGuid }) return
        val data = CommentDialogData(commemtPageType, isAllowed = true)
        showWriteComment(CommentDialogType.ReplyDialog(data, pickComment.commentGuid, pickComment.commentGuid, pickComment.displayName), null)
    }

    fun reportComment(reportPageType: ReportPageType.Comment) {
        val manager = manager() ?: return
        ReportDialogFragment.newInstance(reportPageType).show(manager, REPORT_TAG)
    }

    fun reportParagraphComment(reportPageType: ReportPageType.CommentParagraph) {
        val manager = manager() ?: return
        ReportDialogFragment.newInstance(reportPageType).show(manager, REPORT_TAG)
    }

    fun showCommentError(message: String) = Toaster.show(message)

    fun showCommentMessage(message: String) = Toaster.show(message)

    fun showErrorMessage(message: String) = Toaster.show(message)

    fun showCommentInfoDialog(title: String, description: String, button: String) {
        val con = fragment?.context ?: context ?: return
        AlertDialog.Builder(con).setTitle(title).setMessage(description).setPositiveButton(button, null).show()
    }

    private companion object {
        const val SEE_ALL_TAG = "seeAllCommentDialog"
        const val WRITE_TAG = "writeCommentDialog"
        const val REPORT_TAG = "reportDialog"
    }
}
