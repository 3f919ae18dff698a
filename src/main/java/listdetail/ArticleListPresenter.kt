package listdetail

import android.net.Uri
import android.view.View

/**
 * What the reading list screen and its layouts ask of the list: loading it, its menu, adding,
 * managing, sharing and deleting.
 */
interface ArticleListPresenter {

    /** Loads the list again from its first page. */
    fun refreshList()

    /** Called when the list is scrolled to its end: loads the next page of articles. */
    fun loadNextPage()

    /** Shows the list as loading until its first page arrives. */
    fun showProgress()

    /** Shows [message] to the user. */
    fun showMessage(message: String)

    /** Shows the list's menu at [anchor]. */
    fun showMoreMenu(anchor: View)

    /** The menu's report choice: reports the list. */
    fun reportList()

    /** The menu's edit choice: opens the edit screen of the list. */
    fun editList()

    fun deleteList()

    /** True when the user may open the list's menu (the user's session is still valid). */
    suspend fun confirmAction(): Boolean

    /** The menu shows at most [maxItems] choices, and [extra] besides when given. */
    fun setMenuLimit(maxItems: Int, extra: ListDetailMenu?)

    /** Closes the dialogs the screen shows. */
    fun dismissDialog()

    /** Shares the picture [uri] of the list, with [title] and [text]. */
    fun shareImage(title: String?, text: String?, imageRes: Int, uri: Uri?)

    /** Adds the articles [obriZas] to the list. */
    fun addArticles(obriZas: List<String>)

    /** Shows again the articles of [items] whose publisher is not blocked. */
    fun removeBlockedArticles(items: List<app.articleviewmodel.BlockArticleItem>)

    fun onDestroyView()

    /** The toolbar's menu button. */
    fun onMoreClick(view: View)

    /** The add button: opens the search to add articles. */
    fun onAddClick()

    /** The manage button: opens the manage sheet. */
    fun onManageClick()

    /** The share button. */
    fun onShareClick()

    /** The share dialog's link choice. */
    fun onShareLinkClick()

    /** The share dialog's Facebook choice. */
    fun onShareFacebookClick()

    /** An article row. */
    fun onArticleClick(item: app.articleviewmodel.BlockArticleItem)
}
