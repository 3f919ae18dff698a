package listdetail

import android.view.View
import app.articleviewmodel.BlockArticleItem
import app.list.ListItem
import app.popup.PopupMenu
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.utils.ShareAction
import listitem.ManageArticleItem

/**
 * The screen of one reading list, as its [ArticleListPresenter] drives it: the list's rows, its
 * menus, the manage sheet, sharing and the dialogs about the list.
 */
interface ArticleListView {

    /** Opens the manage sheet of the list [listGuid] with its articles in their order. */
    fun showComments(listGuid: String, articleItemList: List<ManageArticleItem>)

    /** Shows a short message. */
    fun openArticle(message: String)

    fun openArticleDetail(article: BlockArticleItem?)

    /** Tells the user the list could not be saved. */
    fun showSearch()

    /** Closes the manage sheet; true drops the edits not yet saved. */
    fun dismiss(dismiss: Boolean)

    fun showItems(itemList: List<ListItem>)

    fun clearItems()

    /** Opens the search to add articles to [listGuid]; [articleItemList] are the guids already in it. */
    fun showTags(listGuid: String, articleItemList: List<String>)

    fun showRatingDialog(info: RatingInfo?, anchor: View)

    /** Opens the list's menu at [anchor]; a positive [errorCode] or a [message] tells why it can't. */
    fun showPopup(errorCode: Int, message: String?, anchor: View)

    fun showShareMenu(view: View, menuList: List<PopupMenu.Item<ListDetailMenu>>)

    /** Opens the edit screen of the list [listGuid]. */
    fun showMessage(listGuid: String)

    fun setRefreshing(isRefreshing: Boolean)

    fun showEmptyView()

    fun setShareListener(shareData: ShareAction.Builder.ShareData)

    fun showNoNetwork()

    fun showToast(message: String)

    fun shareText(url: String)

    /** Asks whether the article [obriZa] named [articleName] leaves the list. */
    fun showConfirm(articleName: String, obriZa: String)

    fun showShareOptions()

    fun finishScreen()

    fun openLink(url: String)

    fun navigateTo(animationPath: String)

    fun handleActionTag(actionTag: String)

    /** Tells the owner a private list must be made public before it is shared. */
    fun showPrivateListDialog()

    fun clearSelectedArticles()

    fun dismissShareDialog()

    fun showReportDialog(obriZa: String?, articleName: String?, authorName: String?)

    fun onListNameSelected(listName: String)
}
