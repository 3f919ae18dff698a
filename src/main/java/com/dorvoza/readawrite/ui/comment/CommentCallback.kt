package com.dorvoza.readawrite.ui.comment

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.report.ArticleItemListener
import app.article.CommentViewModel
import app.comment.ui.CommentNavigationView
import app.comment.ui.WriteCommentView
import app.event.SortOption
import app.list.ListItem
import app.popup.PopupMenu.PopupMenuItem
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel

/**
 * What a comment list asks of the screen that shows it: open a chapter, story, link or picture,
 * show a menu, message or report form, scroll, and hear the list's changes. Comment screens of
 * several kinds (the see-all sheet, the paragraph sheet, the shared comment view) each take the
 * requests they handle. A request asked under another of its names goes to the name the screen
 * takes (a report to showReportComment, a picture to openZoomView, a write box to the screen's
 * write-comment view); one a screen does not take is ignored there.
 */
interface CommentCallback {

    //region List

    /** Binds the screen's comment views (write box, sort menu, rows) to [sharedPresenter], the list shown next to it. */
    fun bindCommentView(context: Context?, sharedPresenter: ArticleItemListener?, fragment: Fragment?) {}

    fun onCommentListUpdated(
        commentViewList: List<ListItem>,
        isFullList: Boolean,
        selectedComment: CommentViewModel?,
        commentCount: Int
    ) {}

    fun onDataUpdated() {}

    fun onCommentSelected(item: CommentViewModel) {}

    fun onItemSelected(item: CommentViewModel) {}

    fun onScrollToComment(item: CommentViewModel, shouldScrollToTop: Boolean) {}

    fun scrollToComment(item: CommentViewModel) {}

    fun onScrollPosition(pos: Int) {}

    fun clearComments() {}

    fun refreshComments() {}

    fun showCommentCount(commentCount: Int) {}

    fun openCommentCount(modifyCommentCount: Int) {}

    fun showCommentPage() {}

    fun updateCommentPage() {}

    fun updateCommentPermissions(enabledComment: Boolean, obriZa: String, publisherGuid: String?) {}

    //endregion

    //region Menus and sheets

    fun showMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>) {}

    fun showPopupMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>) = showMenu(anchor, menuList)

    fun showCommentMenu(view: View, viewModel: CommentViewModel, userId: String) {}

    fun showCommentOptions(view: View, viewModel: CommentViewModel, userId: String) =
        showCommentMenu(view, viewModel, userId)

    fun onCommentUserClick(view: View, viewModel: CommentViewModel, userId: String) =
        showCommentMenu(view, viewModel, userId)

    fun showPickCommentSheet(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) {}

    fun showPickedComments(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) = showPickCommentSheet(commemtPageType, obriZa, pickCommentItems, pickComment)

    fun onPickComment(
        commemtPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) = showPickCommentSheet(commemtPageType, obriZa, pickCommentItems, pickComment)

    //endregion

    //region Writing

    fun onWriteStart() {}

    fun onWriteComment(obriZa: String) {}

    fun openWriteBox(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?) =
        showWriteCommentBox(commentDialogType, type)

    fun showWriteCommentBox(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType? = null) {
        (this as? WriteCommentView)?.showWriteCommentDialog(commentDialogType, type)
    }

    fun onStickerSelected(selectedSticker: Sticker) {}

    fun onLoginRequired() {
        (this as? WriteCommentView)?.logLikeComment()
    }

    /** Empties the write box after a comment was sent. */
    fun resetWriteBox() {}

    fun hideLoading() {}

    //endregion

    //region Reports

    fun onReportComment(reportPageType: ReportPageType.Comment) = showReportComment(reportPageType)

    fun reportComment(reportPageType: ReportPageType.Comment) = showReportComment(reportPageType)

    fun showReportComment(reportPageType: ReportPageType.Comment) {}

    fun onReportParagraph(reportPageType: ReportPageType.CommentParagraph) = showReportParagraph(reportPageType)

    fun reportParagraph(reportPageType: ReportPageType.CommentParagraph) = showReportParagraph(reportPageType)

    fun showReportParagraph(reportPageType: ReportPageType.CommentParagraph) {}

    //endregion

    //region Navigation

    fun openUrl(url: String) {}

    fun openZoom(initialData: ZoomActivityInitialData) = openZoomView(initialData)

    fun openZoomView(initialData: ZoomActivityInitialData) {}

    fun openZoomImage(initialData: ZoomActivityInitialData) = openZoomView(initialData)

    fun onOpenChapter(obriZa: String, chapterGuid: String, isForward: Boolean, skipAds: Boolean) {}

    fun openChapter(obriZa: String, chapterGuid: String, isTrial: Boolean, isComment: Boolean) {}

    fun openChapterComments(obriZa: String, chapterGuid: String, isAllowComment: Boolean, isLiteMode: Boolean) {}

    fun openArticleDetail(obriZa: String) {
        (this as? CommentNavigationView)?.openArticle(obriZa)
    }

    fun openArticleOrFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?) {}

    fun onCloseRequested() {}

    fun onDialogDismissed() {}

    //endregion

    //region Messages

    fun showToast(message: String) {}

    fun showMessage(message: String) {}

    fun showInfoMessage(message: String) {}

    fun showError(message: String) = showMessage(message)

    fun showWarning(message: String) = showMessage(message)

    fun onError(errorCode: Int, failureDescription: String) {}

    fun showDialog(title: String, description: String, button: String) = showAlertDialog(title, description, button)

    fun showAlertDialog(title: String, description: String, button: String) {}

    //endregion
}
