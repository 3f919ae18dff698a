package com.dorvoza.readawrite.ui.main.comment

import app.article.CommentViewModel
import app.list.ListItem
import app.report.ArticleItemListener
import app.report.ArticleItemPresenter
import app.report.CommentNotifyListener
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import fenbero.CommentView
import fenbero.FenbeRoPresenter

/**
 * The presenter of the "my comments" tab: it pages the signed-in user's own comments through a
 * comment presenter of a my-comments page and hands the rows to the attached [CommentView]. Row
 * actions (like, reply, report, sort) go to the comment presenter it wraps; [screen] takes the
 * requests that open sheets and screens.
 */
class FenbeRoPresenterImpl private constructor(
    private val screen: CommentView,
    private val rows: RowListener,
    private val comments: ArticleItemPresenter
) : FenbeRoPresenter, ArticleItemListener by comments {

    constructor(screen: CommentView) : this(screen, RowListener())

    private constructor(screen: CommentView, rows: RowListener) : this(
        screen,
        rows,
        ArticleItemPresenter(
            CommentPageType.MyCommentPage(MyCommentFilterType.MyComment),
            callback = screen as? CommentCallback,
            commentNotifyListener = rows
        )
    )

    private var view: CommentView? = null

    override fun attach(view: CommentView) {
        this.view = view
        rows.view = view
        comments.initialize()
    }

    override fun load() {
        view?.logCommentEvent()
        comments.loadComments()
    }

    override fun loadMore() {
        comments.loadMore()
    }

    override fun refresh() {
        comments.refreshComments()
    }

    override fun onDestroyView() {
        comments.detach()
        rows.view = null
        view = null
    }

    /** Passes the loaded rows to the tab; a failure is shown as a message. */
    private class RowListener : CommentNotifyListener {
        var view: CommentView? = null

        override fun onCommentsLoaded(
            commentViewList: List<ListItem>,
            isAll: Boolean,
            writeCommentItem: CommentViewModel?,
            storyId: Int
        ) {
            view?.refreshSeeAllCommentSheet()
            view?.submitItems(commentViewList)
        }

        override fun onScrollToComment(item: CommentViewModel, shouldScrollToTop: Boolean) {
            if (shouldScrollToTop) view?.scrollToPosition(0, true)
        }

        override fun onFailure(errorCode: Int, failureDescription: String) {
            view?.refreshSeeAllCommentSheet()
            view?.showInfo(failureDescription)
        }
    }
}
