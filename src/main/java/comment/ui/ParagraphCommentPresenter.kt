package comment.ui

import androidx.fragment.app.Fragment
import app.article.CommentViewModel
import app.list.ListItem
import app.report.ArticleItemListener
import app.report.ArticleItemPresenter
import app.report.CommentNotifyListener
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType

/**
 * The presenter of the paragraph comment sheet: it reads the paragraph from the sheet's arguments
 * ("par_ObriZa", "par_ChapterGuid", "par_id", "par_content"), loads that paragraph's comments
 * through a comment presenter of a paragraph page and posts the rows and events to [viewModel].
 * Row actions (like, reply, report, sort) go to the comment presenter it wraps.
 */
class ParagraphCommentPresenter private constructor(
    private val viewModel: ParagraphCommentViewModel,
    private val host: Fragment,
    private val comments: ArticleItemPresenter
) : ArticleItemListener by comments {

    constructor(viewModel: ParagraphCommentViewModel, host: Fragment) :
        this(viewModel, host, createPresenter(viewModel, host))

    /** Loads the first page of the paragraph's comments. */
    fun load() {
        comments.initialize()
        comments.loadComments()
    }

    /** The end of the list was reached: the next page comes, when there is one. */
    fun loadMore() {
        comments.loadMore()
    }

    /** The sheet's view went away: running calls stop. */
    fun onDestroyView() {
        comments.detach()
    }

    private class RowListener(
        private val viewModel: ParagraphCommentViewModel,
        private val callback: CommentCallback?
    ) : CommentNotifyListener {

        override fun onCommentsLoaded(
            commentViewList: List<ListItem>,
            isAll: Boolean,
            writeCommentItem: CommentViewModel?,
            commentCount: Int
        ) {
            viewModel.itemsLive.value = commentViewList
            viewModel.eventLive.value = CommentDialogEvent.UpdateCommentCountEvent(commentCount, commentCount.toString())
        }

        override fun onScrollToComment(item: CommentViewModel, shouldScrollToTop: Boolean) {
            callback?.scrollToComment(item)
        }

        override fun onFailure(errorCode: Int, failureDescription: String) {
            viewModel.eventLive.value = CommentDialogEvent.ShowMessageEvent(failureDescription)
        }
    }

    private companion object {
        fun createPresenter(viewModel: ParagraphCommentViewModel, host: Fragment): ArticleItemPresenter {
            val args = host.arguments
            val pageType = CommentPageType.ParagraphPage(
                args?.getString("par_ObriZa").orEmpty(),
                args?.getString("par_ChapterGuid"),
                args?.getInt("par_id") ?: 0,
                args?.getString("par_content").orEmpty()
            )
            val callback = host as? CommentCallback
            val allowComment = args?.getBoolean("par_is_allow_comment", true) ?: true
            viewModel.writeDialogType = if (allowComment) CommentDialogType.CommentDialog(CommentDialogData(pageType, null, true)) else null
            return ArticleItemPresenter(
                pageType,
                allowComment = allowComment,
                allowSticker = args?.getBoolean("par_is_show_sticker", true) ?: true,
                callback = callback,
                commentNotifyListener = RowListener(viewModel, callback)
            )
        }
    }
}
