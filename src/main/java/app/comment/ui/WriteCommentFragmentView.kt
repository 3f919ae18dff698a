/*
 * Fragment-backed view that forwards sticker picks to the presenter, and shows the comment dialog,
 * the login prompt and article navigation through the attached fragment's activity. attach must
 * run first. Until then sticker picks are dropped, dialogs are never shown and no activity is
 * opened or finished.
 */
package app.comment.ui

import android.content.Context
import androidx.fragment.app.Fragment
import app.event.ResourceUtils
import extensions.safeFragmentManager
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentDialog

class WriteCommentFragmentView() : WriteCommentView {
    private var presenter: WriteCommentPresenter? = null
    private var fragment: Fragment? = null

    override fun onStickerSelected(selectedSticker: Sticker) {
        presenter?.selectSticker(selectedSticker)
    }

    override fun openArticleOrFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?) {
        if (!skipArticle) {
            // If an article is wanted but the activity is gone, this returns before finish, so
            // nothing happens.
            val activity = fragment?.activity ?: return
            ArticleDetailActivity.start(activity, obriZa, chapterGuid)
        }

        fragment?.activity?.finish()
    }

    fun attach(presenter: WriteCommentPresenter, context: Context?, fragment: Fragment?) {
        this.presenter = presenter
        this.fragment = fragment
    }

    override fun logLikeComment() {
        ResourceUtils.promptLogin(fragment?.activity, "Add Comment")
    }

    override fun showWriteCommentDialog(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        val dialog = WriteCommentDialog.newInstance(commentDialogType, type)

        // The dialog is built either way but is shown only when safeFragmentManager yields a
        // manager.
        fragment?.safeFragmentManager()?.run {
            dialog.show(this, "Comment")
        }
    }
}
