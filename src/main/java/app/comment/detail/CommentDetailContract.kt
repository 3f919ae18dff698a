package app.comment.detail

import app.report.ArticleItemListener
import app.report.ArticleItemPresenter
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailUIState

/**
 * What the comment detail screen asks of its presenter: start on a view, load or refresh the
 * comments, give back the state to keep and the comment presenter doing the work. The comment rows'
 * actions go to that presenter too.
 */
interface CommentDetailContract : ArticleItemListener {
    fun attachView(view: CommentView)

    override fun loadComments()

    fun refresh()

    fun onDestroyView()

    fun getUiState(): CommentDetailUIState

    fun getCommentPresenter(): ArticleItemPresenter
}
