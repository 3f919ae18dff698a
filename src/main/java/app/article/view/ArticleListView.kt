/*
 * Declares what an article list screen must do for whoever drives it: show lists, empty, error and
 * no-network states, messages, popups and dialogs, and navigate to articles, a browser or search.
 * It also carries the sharing calls of ShareTarget and whatever DialogConfig declares.
 */
package app.article.view

import app.list.ListItem
import android.view.View
import app.comment.CommentSummary
import app.popup.ActionPopup
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.users.DialogConfig

interface ArticleListView : ShareTarget, DialogConfig {

    fun showEmptyView()

    fun openBrowser(startURL: String, returnURL: String, templateName: String)

    fun setRefreshing(enabled: Boolean)

    fun showMessage(message: String)

    fun showLoginPrompt()

    fun showComments(obriZa: String, comments: List<CommentSummary>)

    fun showToast(message: String)

    fun showPopup(menuResId: Int, obriZa: String, view: View)

    /**
     * The default of false lets callers omit the argument.
     */
    fun dismissManageDialog(animated: Boolean = false)

    fun showError(message: String)

    fun showShareMenu(view: View, items: List<ActionPopup.PopupMenuItem<MenuOption>>)

    fun navigateTo(url: String)

    fun openArticle(articleId: String)

    fun showSearch()

    fun showRatingDialog(ratingInfo: RatingInfo, view: View)

    fun finishScreen()

    fun clearItems()

    fun showTagList(title: String?, tags: List<String>)

    fun showNoNetwork()

    fun showItems(items: List<ListItem>)

    fun showConfirm(text: String, message: String)

    fun showBanner(title: String)

    fun hideKeyboard()
}
