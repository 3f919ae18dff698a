/*
 * Combines the base view, refreshable list, item actions, error view and article view contracts
 * into one reading screen. It adds calls for progress, menus, comment actions, counts, related
 * articles, tags, dialogs and sharing an image. confirmAction is the only suspending call, so a
 * caller can wait on it inside a coroutine for the user's answer.
 */
package app.article.view

import android.net.Uri
import android.view.View
import app.article.ArticleView
import app.articleviewmodel.BlockArticleItem
import app.comment.CommentItem
import base.BaseView
import app.ui.ErrorView
import base.RefreshableAdapter

interface ReadingView: BaseView,
    RefreshableAdapter,
    ItemActions,
    ErrorView,
    ArticleView {

    /** Loads the content again; both the list refresh and the item actions name it. */
    override fun onRefresh()

    fun hideProgress()

    fun closeScreen()

    fun showOptionsMenu(view: View)

    fun showCommentActions(commentItem: CommentItem, view: View)

    fun updateCount(commentCount: Int, viewCount: Int?)

    fun showTitle(title: String?)

    fun showLoginDialog()

    fun showRelatedArticles(articles: List<BlockArticleItem>)

    fun showMoreMenu(view: View)

    fun scrollToTop()

    fun showTags(tags: List<String>)

    fun showError()

    fun showRetry()

    suspend fun confirmAction(): Boolean

    fun showProgress()

    fun dismissDialog()

    fun refreshList()

    fun onDestroyView()

    fun shareImage(label: String, text: String, shareTarget: Int, imageUri: Uri)
}
