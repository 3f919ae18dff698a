/*
 * Declares what a presenter may ask of the publisher page screen: publisher info, title, tabs,
 * messages, follow state, navigation and list refreshes. It also extends the adapter, change,
 * dialog, action, dismiss, store, item and result listener interfaces, so any implementation must
 * handle all of those callbacks too.
 */
package ui.groupselect

import android.view.View
import app.headeritem.ChangeListener
import callbacks.DialogListener
import callbacks.ItemListener
import callbacks.ResultListener
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.store.StoreCallback
import common.AdapterCallbacks
import app.homebase.HomeBaseController
import feed.ItemType
import home.ActionListener
import interaction.DismissListener
import app.list.ListItem
import app.popup.PopupMenu

interface PublisherPageView: AdapterCallbacks, ChangeListener, DialogListener, ActionListener, DismissListener, StoreCallback,
    ItemListener, ResultListener {

    fun initialize(data: PublisherPageActivity.InitialData)
    fun showPublisherInfo(publisherName: String, description: String)
    fun bindHeader(tabView: View, menuItems: List<PopupMenu.PopupMenuItem<String>>)
    fun setFollowed(userId: String, followed: Boolean)
    fun showTitle(title: String)
    fun showMessage(message: String)
    fun showErrorMessage(message: String)
    fun navigateTo(path: String)

    fun showTabAt(label: String, position: Int)

    fun showNoData()
    fun showSortMenu(view: HomeBaseController)
    fun refreshAdapter()
    fun dismissLoading()
    fun onItemClicked(item: ListItem, itemType: ItemType)
    fun hideHeader()
    /**
     * The scroll argument defaults to false, so callers that omit it pass false.
     */
    fun updateAdapterItem(items: List<ListItem>, scroll: Boolean = false)
    fun showItemDetail(item: ListItem)
}
