/*
 * Loads one reading list from the List API thirty articles at a time and drives its screen through
 * ArticleListView. refreshList starts from page 1, and loadNextPage continues from the last page
 * loaded. Each success stores the response in detail, updates articles and redraws the header,
 * summary and article rows. detail decides ownership, the menu and what is shared, so owner
 * actions, reporting and the share button do nothing before the first page arrives. Every call is
 * kept so that onDestroyView can cancel them.
 */
package listdetail

import android.net.Uri
import android.view.View
import app.access.ServiceLocator
import app.articleviewmodel.BlockArticleItem
import app.articleviewmodel.toBlockArticleItems
import app.list.ListItem
import app.popup.PopupMenu
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.ArticleListDataRequest
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.ListDetailData
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.ListDetailRequest
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.ListGuidRequest
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserAddArticleToListRequest
import com.dorvoza.readawrite.utils.ShareAction
import app.event.ResourceUtils
import eventbus.EventBus
import listitem.ListHeaderItem
import listitem.ListSummaryItem
import listitem.ManageArticleItem
import mylistmodel.MyListUpdateEvent
import retrofit2.Call

/**
 * Loads the reading list [listGuid] through the List API a page at a time and drives its screen:
 * the header and summary rows, then one row per article. The list's owner gets the edit, delete,
 * add and manage actions; anyone else may report it.
 */
class ArticleListPresenterImpl(
    private val view: ArticleListView,
    private val listGuid: String
) : ArticleListPresenter {

    private val userManager = ServiceLocator.getUserManager()
    private val api get() = ServiceLocator.getWebServiceManager().getMyListApi()

    /**
     * Data of the last page that came back; null until the first success.
     */
    private var detail: ListDetailData? = null
    private val articles = ArrayList<BlockArticleItem>()
    /**
     * Last page loaded; it stays 0 until page 1 arrives, which keeps loadNextPage from running
     * first.
     */
    private var page = 0
    /**
     * Set while a page request is in flight, so scrolling does not start a second one.
     */
    private var loading = false
    private var hasMore = true
    private var maxMenuItems = Int.MAX_VALUE
    private var extraMenu: ListDetailMenu? = null
    /**
     * Every call started here, kept until onDestroyView cancels them.
     */
    private val calls = ArrayList<Call<*>>()

    /**
     * False until detail is loaded, or when it names no owner; otherwise true only for a signed-in
     * user whose id equals the list's user_id.
     */
    private val isOwner: Boolean
        get() {
            val owner = detail?.user_id ?: return false
            return userManager.isAuthenticated && owner == userManager.getUser()?.userId
        }

    /**
     * Clearing loading lets a refresh start even while another page is still loading.
     */
    override fun refreshList() {
        page = 0
        hasMore = true
        loading = false
        loadPage(1)
    }

    override fun loadNextPage() {
        if (!loading && hasMore && page > 0) loadPage(page + 1)
    }

    override fun showProgress() {
        view.setRefreshing(true)
    }

    private fun loadPage(pageNo: Int) {
        loading = true
        val call = api.getListDetail(ListDetailRequest(userManager.getSessionToken(), listGuid, pageNo, PAGE_SIZE))
        calls += call
        call.enqueue(object : BaseCallback<ListDetailData>() {
            override fun onSuccess(responseBody: ResponseBody<ListDetailData>) {
                loading = false
                view.setRefreshing(false)
                // With no data only the spinner stops; page and rows stay as they were.
                val data = responseBody.getData() ?: return
                detail = data
                val pageItems = data.article_list.orEmpty().map { Article(it) }.toBlockArticleItems()
                // Page 1 replaces the rows, and later pages append to them.
                if (pageNo == 1) articles.clear()
                articles += pageItems
                page = pageNo
                // For article_count 70: 30 articles after page 1 and 60 after page 2 leave more,
                // while 70 after page 3 does not; an empty page also ends paging.
                hasMore = articles.size < data.article_count && pageItems.isNotEmpty()
                view.setListName(data.list_name.orEmpty())
                // showItems still runs afterwards, so the header and summary rows appear with the
                // empty view.
                if (articles.isEmpty()) view.showEmptyView()
                view.showItems(rows(data))
            }

            override fun onFailure(responseBody: ResponseBody<ListDetailData>, e: Throwable?) {
                loading = false
                view.setRefreshing(false)
                // A failure with an exception and no status hides any message; otherwise the
                // status description is shown, or else the exception text.
                if (e != null && responseBody.getStatus() == null) view.hideMessage()
                else showMessage(responseBody.getStatus()?.getDescription() ?: e?.message.orEmpty())
            }
        })
    }

    private fun rows(data: ListDetailData): List<ListItem> {
        // Header first, then the summary with the article count and is_public == 1 as public, then
        // the articles.
        val header = ListHeaderItem(
            data.list_name.orEmpty(), data.list_description.orEmpty(), data.owner_name.orEmpty(),
            isCollaboration = false
        )
        return listOf<ListItem>(header, ListSummaryItem(data.article_count, data.is_public == 1)) + articles
    }

    override fun showMessage(message: String) {
        if (message.isNotEmpty()) view.showMessage(message)
    }

    override fun showMoreMenu(anchor: View) {
        val choices = if (isOwner) listOf(ListDetailMenu.EDIT_LIST, ListDetailMenu.DELETE_LIST)
        else listOf(ListDetailMenu.REPORT)
        // For an owner with limit 1 and extra REPORT this gives EDIT_LIST, REPORT; an extra
        // already among the choices shows once.
        val shown = (choices.take(maxMenuItems) + listOfNotNull(extraMenu)).distinct()
        view.showShareMenu(anchor, shown.map { PopupMenu.Item(it, labelOf(it)) })
    }

    private fun labelOf(menu: ListDetailMenu): String = when (menu) {
        ListDetailMenu.EDIT_LIST -> ResourceUtils.getString(R.string.list_detail_menu_edit)
        ListDetailMenu.DELETE_LIST -> ResourceUtils.getString(R.string.list_detail_menu_delete)
        ListDetailMenu.REPORT -> ResourceUtils.getString(R.string.list_detail_menu_report)
    }

    override fun reportList() {
        val data = detail ?: return
        view.showReportDialog(data.list_guid, data.list_name, data.owner_name)
    }

    override fun editList() {
        if (isOwner) view.openEditList(listGuid)
    }

    override fun deleteList() {
        if (!isOwner) return
        val call = api.userDeleteList(ListGuidRequest(userManager.getSessionToken(), listGuid))
        calls += call
        // On success MyListUpdateEvent(true) is posted and the screen closes; a failure only shows
        // a message.
        call.enqueue(object : BaseCallback<Any>() {
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                EventBus.post(MyListUpdateEvent(true))
                view.finishScreen()
            }

            override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                showMessage(responseBody.getStatus()?.getDescription() ?: e?.message.orEmpty())
            }
        })
    }

    /**
     * True once detail is loaded, for a guest or for a signed-in user who has a session token.
     */
    override suspend fun confirmAction(): Boolean = detail != null && (!userManager.isAuthenticated || userManager.getSessionToken() != null)

    override fun setMenuLimit(maxItems: Int, extra: ListDetailMenu?) {
        maxMenuItems = maxItems
        extraMenu = extra
    }

    override fun dismissDialog() {
        view.dismissShareDialog()
        view.dismissRatingDialog()
    }

    override fun shareImage(title: String?, text: String?, imageRes: Int, uri: Uri?) {
        // A given uri wins over the list's share URL; a missing title or text falls back to the
        // list name or the owner name.
        val url = uri?.toString() ?: shareUrl()
        view.shareList(ShareAction.Builder.ShareData(url, title ?: detail?.list_name, text ?: detail?.owner_name))
    }

    override fun addArticles(obriZas: List<String>) {
        // Does nothing for an empty selection or for anyone but the owner.
        if (obriZas.isEmpty() || !isOwner) return
        val request = UserAddArticleToListRequest(
            userManager.getSessionToken(), listGuid, obriZas.map { ArticleListDataRequest(it, null) }
        )
        val call = api.userAddArticleToList(request)
        calls += call
        call.enqueue(object : BaseCallback<Any>() {
            // Success clears the selection, posts MyListUpdateEvent(true) and reloads from page 1.
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                view.clearSelectedArticles()
                EventBus.post(MyListUpdateEvent(true))
                refreshList()
            }

            override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                view.showSaveFailedDialog()
            }
        })
    }

    override fun removeBlockedArticles(items: List<BlockArticleItem>) {
        // An item stays when it has no publisherId or its publisher is not blocked.
        val shown = items.filter { item -> item.publisherId?.let { userManager.isPublisherBlocked(it) } != true }
        // Articles not equal to a kept item are dropped, including any absent from items.
        articles.retainAll { it in shown }
        detail?.let { view.showItems(rows(it)) }
    }

    override fun onDestroyView() {
        // Cancels every call started here, finished or not, and forgets them.
        calls.forEach { it.cancel() }
        calls.clear()
    }

    override fun onMoreClick(view: View) {
        // Error code 0 and no message let the view open the menu; the parameter shadows the view
        // field, hence this.view.
        this.view.showPopup(0, null, view)
    }

    override fun onAddClick() {
        if (isOwner) view.openArticleSearch(listGuid, articles.map { it.obriZa })
    }

    override fun onManageClick() {
        if (isOwner) view.showManageSheet(listGuid, articles.map { ManageArticleItem(it.obriZa, it.title) })
    }

    override fun onShareClick() {
        val data = detail ?: return
        // A list whose is_public is not 1 gets the private-list dialog instead of the share
        // options.
        if (data.is_public != 1) view.showPrivateListDialog() else view.showShareOptions()
    }

    override fun onShareLinkClick() {
        view.shareList(ShareAction.Builder.ShareData(shareUrl(), detail?.list_name, detail?.owner_name))
    }

    override fun onShareFacebookClick() {
        view.shareText(shareUrl())
    }

    override fun onArticleClick(item: BlockArticleItem) {
        view.openArticleDetail(item)
    }

    private fun shareUrl(): String = detail?.share_url ?: ""

    companion object {
        private const val PAGE_SIZE = 30
    }
}
