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
    fun showManageSheet(listGuid: String, articleItemList: List<ManageArticleItem>)

    /** Shows [message] as a long toast. */
    fun showLongToast(message: String)

    fun openArticleDetail(article: BlockArticleItem?)

    /** Tells the user the list could not be saved. */
    fun showSaveFailedDialog()

    /** Closes the manage sheet; true drops the edits not yet saved. */
    fun dismiss(dismiss: Boolean)

    fun showItems(itemList: List<ListItem>)

    fun dismissRatingDialog()

    /** Opens the search to add articles to [listGuid]; [articleItemList] are the guids already in it. */
    fun openArticleSearch(listGuid: String, articleItemList: List<String>)

    fun showRatingDialog(info: RatingInfo?, anchor: View)

    /** Opens the list's menu at [anchor]; a positive [errorCode] or a [message] tells why it can't. */
    fun showPopup(errorCode: Int, message: String?, anchor: View)

    fun showShareMenu(view: View, menuList: List<PopupMenu.Item<ListDetailMenu>>)

    /** Opens the edit screen of the list [listGuid]. */
    fun openEditList(listGuid: String)

    fun setRefreshing(isRefreshing: Boolean)

    fun showEmptyView()

    fun shareList(shareData: ShareAction.Builder.ShareData)

    fun hideMessage()

    fun showMessage(message: String)

    fun shareText(url: String)

    /** Asks whether the article [obriZa] named [articleName] leaves the list. */
    fun showConfirm(articleName: String, obriZa: String)

    fun showShareOptions()

    fun finishScreen()

    fun openLink(url: String)

    fun playAnimation(animationPath: String)

    fun handleActionTag(actionTag: String)

    /** Tells the owner a private list must be made public before it is shared. */
    fun showPrivateListDialog()

    fun clearSelectedArticles()

    fun dismissShareDialog()

    fun showReportDialog(obriZa: String?, articleName: String?, authorName: String?)

    fun setListName(listName: String)
}
