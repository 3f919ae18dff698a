/*
 * Lists the comment actions a screen offers: the write box, the see-all list, menus, reports,
 * picture zoom, opening a chapter and messages. CommentActionsDelegate has a method with the same
 * signature for every one of them except scrollToComment, though it does not declare this
 * interface.
 */
package com.dorvoza.readawrite.ui.comment

import android.view.View
import app.comment.CommentItem
import app.popup.PopupMenu as MenuPopup
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import common.CommentMenuAction

/**
 * What a screen showing comments does for them: writing, menus, reports, images and the
 * see-all list.
 */
interface CommentActions {

    fun showWriteComment(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?)

    /**
     * CommentActionsDelegate's version passes !isParagraph for two of the page's flags and turns a
     * null selectedText into an empty string.
     */
    fun showWriteCommentDialog(isParagraph: Boolean, obriZa: String, selectedText: String?)

    fun onStickerSelected(selectedSticker: Sticker)

    /**
     * CommentActionsDelegate closes the write box before asking the presenter to reload the
     * comments.
     */
    fun onCommentSent()

    fun onCommentBoxClosed()

    fun refreshComments()

    fun updateCommentCount(count: Int)

    fun scrollToComment(item: CommentItem)

    fun openAllComments(obriZa: String)

    fun openCommentImage(url: String)

    fun openZoom(initialData: ZoomActivityInitialData)

    fun openChapterFromComment(obriZa: String, chapterGuid: String, isTrial: Boolean, needPass: Boolean)

    fun showCommentMenu(view: View, viewModel: CommentItem, userId: String)

    fun showCommentOptionMenu(anchor: View, menuList: List<MenuPopup.MenuItem<CommentMenuAction>>)

    /**
     * CommentActionsDelegate opens a reply box only when pickComment's guid is among
     * pickCommentItems.
     */
    fun showWriteBoxForPickedComment(commemtPageType: CommentPageType, obriZa: String, pickCommentItems: List<CommentItem>, pickComment: CommentItem)

    fun reportComment(reportPageType: ReportPageType.Comment)

    fun reportParagraphComment(reportPageType: ReportPageType.CommentParagraph)

    fun showCommentError(message: String)

    fun showCommentMessage(message: String)

    fun showErrorMessage(message: String)

    fun showCommentInfoDialog(title: String, description: String, button: String)
}
