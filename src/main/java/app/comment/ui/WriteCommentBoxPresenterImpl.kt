/*
 * Decides whether the write-comment dialog may open, and passes it the current sticker list.
 * Recommended stickers load asynchronously into the shared stickers field. selectSticker reorders
 * that field, and each change is pushed out through onStickerUpdate. Both dialog paths copy the
 * stickers into the dialog data before showing it. Both stop with a login prompt when the item's
 * dialog type or data is missing or not allowed and the user is logged out.
 */
package app.comment.ui

import app.access.ServiceLocator
import app.comment.list.CommentListItem
import app.report.CommentsViewModel
import ui.comment.author.ArticleLikeItem
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import comment.paragraph.api.CommentApi
import comment.paragraph.api.getRecommendSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WriteCommentBoxPresenterImpl(private val view: WriteCommentView,
                                   private val viewModel: CommentsViewModel,
                                   private val onStickerUpdate: (stickers: List<Sticker>) -> Unit) : WriteCommentPresenter {
    private val commentManager: CommentApi by lazy { ServiceLocator.commentApi() }

    private val userManager: UserService by lazy { ServiceLocator.userService() }

    private var stickers: List<Sticker> = emptyList()

    /**
     * Finds the clicked comment among the CommentListItem entries of the live list, matched by id.
     * If it is third, index 2 is passed; if it is absent or the list is null, -99 is passed.
     */
    override fun findAndShowComment(viewModel: CommentListItem) {
        val commentList = this.viewModel.commentSettings.commentListLive.value?.filterIsInstance<CommentListItem>()
                ?: emptyList()

        val targetIndex = commentList.indexOfFirst { it.getComment().id == viewModel.getComment().id }
                .takeIf { it != -1 }

        // -99 marks that no comment of the list is selected
        showCommentDialog(targetIndex ?: -99, this.viewModel.commentSettings)
    }

    /**
     * A failed result is ignored, leaving the previous stickers in place; the coroutine runs on
     * GlobalScope, so it outlives any screen.
     */
    fun loadRecommendStickers() {
        GlobalScope.launch(Dispatchers.Main) {
            val result = commentManager.getRecommendSticker()

            if (result.isSuccess) {
                stickers = result.data!!

                onStickerUpdate(stickers)
            }
        }
    }

    override fun onCommentItemClick(item: ArticleLikeItem) {
        openImageOrStickerDialog(item, null)
    }

    private fun openImageOrStickerDialog(item: ArticleLikeItem, type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        val commentDialogType = item.commentDialogType
        val dialogData = commentDialogType?.dialogData

        val isAllowed = commentDialogType != null && dialogData != null && dialogData.isAllowed == true

        if (!isAllowed && !userManager.isLoggedIn()) {
            view.logLikeComment()
            return
        }

        // Opening from an item or the image/sticker button resets the selection to -99, so no
        // comment is preselected.
        commentDialogType?.dialogData?.selectedIndex = -99
        commentDialogType?.dialogData?.stickers = stickers

        commentDialogType?.run {
            view.showWriteCommentDialog(this, type)
        }
    }

    override fun onImageOrStickerSelected(type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        openImageOrStickerDialog(viewModel.commentSettings, type)
    }

    // Moves the sticker to the front; a new one pushes out the last, keeping the size
    override fun selectSticker(selectedSticker: Sticker) {
        val result = stickers.toMutableList()

        val index = result.indexOf(selectedSticker)

        if (0 <= index) {
            result.removeAt(index)
            result.add(0, selectedSticker)
        } else {
            result.add(0, selectedSticker)
            // Example: [A, B, C] with new D gives [D, A, B]. An empty list gains D and then loses
            // it again, so it stays empty.
            result.removeAt(result.size - 1)
        }

        stickers = result
        onStickerUpdate(result)
    }

    /**
     * This uses the same login gate as openImageOrStickerDialog, but keeps the caller's index as
     * the selection and passes no image or sticker type. It shows nothing if the item has no
     * dialog type.
     */
    fun showCommentDialog(index: Int, item: ArticleLikeItem) {
        val commentDialogType = item.commentDialogType
        val dialogData = commentDialogType?.dialogData

        val isAllowed = commentDialogType != null && dialogData != null && dialogData.isAllowed == true

        if (!isAllowed && !userManager.isLoggedIn()) {
            view.logLikeComment()
            return
        }

        commentDialogType?.dialogData?.stickers = stickers
        commentDialogType?.dialogData?.selectedIndex = index

        commentDialogType?.run {
            view.showWriteCommentDialog(this)
        }
    }
}
