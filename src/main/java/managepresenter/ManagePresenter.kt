package managepresenter

import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UpdateListArticlesRequest
import eventbus.EventBus
import listdetail.ArticleListView
import listevent.ListUpdateEvent
import listitem.ManageArticleItem
import mylistmodel.MyListUpdateEvent
import ui.store.search.ArticleListManager

/**
 * The manage sheet of the reading list [listGuid]: a row's remove button asks first, and saving
 * sends the articles left, in their order, to the List API.
 */
class ManagePresenter(private val view: ArticleListView, private val listGuid: String) {

    private var saving = false

    /** The remove button of a row. */
    fun onRemoveClick(item: ManageArticleItem) {
        view.showConfirm(item.title, item.guid)
    }

    /**
     * Saves the order of [holder]'s rows; once the server has it the sheet closes and the list
     * loads again.
     */
    fun save(holder: ArticleListManager) {
        if (saving) return
        val guids = holder.listAdapter?.items.orEmpty().filterIsInstance<ManageArticleItem>().map { it.guid }
        val userService = ServiceLocator.getUserManager()
        saving = true
        ServiceLocator.getWebServiceManager().getMyListApi()
            .userUpdateListArticles(UpdateListArticlesRequest(userService.getSessionToken(), listGuid, guids))
            .enqueue(object : BaseCallback<Any>() {
                override fun onSuccess(responseBody: ResponseBody<Any>) {
                    saving = false
                    holder.loading.set(false)
                    view.dismiss(true)
                    EventBus.post(MyListUpdateEvent(true))
                    EventBus.post(ListUpdateEvent(isRefreshList = true))
                }

                override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                    saving = false
                    view.showSaveFailedDialog()
                }
            })
    }
}
