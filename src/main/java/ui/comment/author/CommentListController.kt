/*
 * Drives the publisher-page comment list by wrapping an ArticleItemPresenter built for
 * CommentPageType.PublisherPage, and every ArticleItemListener call is forwarded to that presenter
 * by delegation. The default CommentNotifyListener sends presenter results back to the view: a
 * loaded list clears both progress flags and replaces the items, and an updated comment is
 * scrolled into view. A presenterStarted flag makes resume start the presenter only once and pause
 * detach it only once, so repeated calls to either do no extra work.
 */
package ui.comment.author

import app.article.CommentViewModel
import app.list.ListItem
import app.report.ArticleItemListener
import app.report.ArticleItemPresenter
import app.report.CommentNotifyListener
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.CommentListListener
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType

class CommentListController(
    private val view: AuthorCommentsView,
    private val article: Article,
    private val commentNotifyListener: CommentNotifyListener = object : CommentNotifyListener {
        override fun onCommentUpdated(item: CommentViewModel, error: Boolean) {
            view.scrollToItem(item)
        }

        override fun onFailure(errorCode: Int, failureDescription: String) {
        }

        override fun onCommentsLoaded(
            commentViewList: List<ListItem>,
            isRefresh: Boolean,
            comment: CommentViewModel?,
            position: Int
        ) {
            // Both flags are cleared whether or not isRefresh is set, and the comment and position
            // arguments are not used.
            view.setLoading(false)
            view.setRefreshing(false)
            val comments = commentViewList.toMutableList()
            view.setComments(comments)
        }
    },
    private val commentPresenterImpl: ArticleItemPresenter =
        ArticleItemPresenter(
            pagePresenterType = CommentPageType.PublisherPage(
                obriZa = article.obriZa ?: "",
                ownerUserId = article.userIdPublisher ?: ""
            ),
            view = view,
            commentNotifyListener = commentNotifyListener
        )
) :
    CommentListListener,
    ArticleItemListener by commentPresenterImpl {

    // True between the first resume and the next pause; it guards both loadMore and detach.
    private var presenterStarted: Boolean = false

    override fun loadMore() {
        commentPresenterImpl.loadMore()
    }

    override fun refreshComments() {
        commentPresenterImpl.refreshComments()
    }

    // Runs the same stop-then-resume sequence the fragment uses on its first resume.
    override fun reload() {
        stopLoading()
        resume()
    }

    fun pause() {
        if (presenterStarted) {
            commentPresenterImpl.detach()
            presenterStarted = false
        }
    }

    fun stopLoading() = commentPresenterImpl.stopLoading()

    // Shows the loading state, then calls loadComments, and calls loadMore only on the first
    // resume since creation or the last pause.
    fun resume() {
        view.setRefreshing(false)
        view.setLoading(true)
        loadComments()
        if (!presenterStarted) {
            commentPresenterImpl.loadMore()
            presenterStarted = true
        }
    }

    // Passes the article to the presenter; the article given to the constructor only sets the page
    // type.
    fun bindArticle(article: Article) = commentPresenterImpl.setArticle(article)
}
