package app.comment.detail

import app.article.CommentViewModel
import app.comment.ui.WriteCommentView
import app.list.ListItem
import app.comment.detail.CommentDetailState

/**
 * The comment detail screen as its presenter sees it: the comment rows' view operations, the
 * write box, and the thread's own list, scroll position and loading state.
 */
interface CommentView : app.comment.ui.CommentView, WriteCommentView {

    /** Binds the screen's state (the "show the full thread" flag) to the layout. */
    fun bindViewModel(viewModel: CommentDetailState)

    /** Shows the thread's rows; null clears them. */
    fun submitCommentList(items: List<ListItem>?)

    fun scrollToPosition(position: Int)

    fun onCommentItemClick(item: CommentViewModel)

    fun openArticle(obriZa: String)

    /** Empties the write box after a comment was sent. */
    fun resetWriteBox()

    fun hideLoading()
}
