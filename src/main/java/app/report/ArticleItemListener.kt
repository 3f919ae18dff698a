package app.report

import app.comment.ui.ExtendedCommentPresenter
import app.comment.ui.SortPresenter
import app.comment.ui.WriteCommentPresenter

/**
 * Everything a comment list's views ask of its presenter: the write box, the sort menu and the
 * comment rows. [presenter] is the comment presenter doing the work (screens that wrap one
 * delegate to it), null when there is none.
 */
interface ArticleItemListener : WriteCommentPresenter, SortPresenter, ExtendedCommentPresenter {
    val presenter: ArticleItemPresenter?

    /** Loads the first page of comments. */
    fun loadComments()

    /** Readies the comment presenter for paging; rows come with [loadComments]. */
    fun fetchData() {
        presenter?.initialize()
    }

    /** The screen went away: the comment presenter's running calls stop. */
    fun release() {
        presenter?.detach()
    }
}
