package app.feed

import app.popup.PopupMenu
import app.homebase.HomeBaseController
import app.list.ListItem
import android.view.View
import app.core.StoreFilterListener
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import home.ActionListener

interface ContentView : ActionListener, StoreFilterListener {
    fun showTooltip(view: View, menuItems: List<PopupMenu.PopupMenuItem<String>>)

    /**
     * id may be null; the fragment then opens nothing.
     */
    fun openChapter(id: String?)

    /**
     * Bind current viewModel to View
     */
    fun bindViewModel(viewModel: HomeBaseController)

    fun openHistory()

    /**
     * Append [item] to the current list
     */
    fun insertItem(item: ListItem?)

    fun updateItems(items: List<ListItem>, useDiff: Boolean = false)

    fun openArticleDetail(data: ArticleDetailArgs)

    /**
     * In ContentFragment, zero or less hides the badge and counts above 99 show as "99+".
     */
    fun setBadgeCount(count: Int)

    fun openContinueReading()

    /**
     * Opens what a banner's action names (Banner.actionType) for its target [value]; [name] titles
     * a category page it opens.
     */
    fun openBanner(actionType: Int, value: String, name: String)

}
