/*
 * Declares the calls an article list screen must answer: refreshing, filling and clearing its
 * rows, and showing sheets, dialogs, messages and panels. It also opens an article or chapter. It
 * inherits the members of LoadableView and ActionListener as well.
 */
package app.articlelist

import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import adapter.AdapterUtils
import app.common.LoadableView
import home.ActionListener
import com.dorvoza.readawrite.business.users.DialogConfig
import app.list.ListItem
import articlelist.SearchResult

interface ArticleListView: LoadableView, ActionListener {
    fun setRefreshing(state: Boolean)
    fun confirmRemoveArticles(result: List<Any?>)
    /**
     * animate defaults to false, so callers that omit it add rows without animation.
     */
    fun addItemViewModel(items: List<ListItem>, animate: Boolean = false)
    /**
     * Elements here may be null, whereas addItemViewModel takes only non-null items.
     */
    fun setViewModels(result: List<ListItem?>)
    /**
     * appendItems and replaceItems both take a list of ListItem, unlike confirmRemoveArticles, which takes
     * List<Any>.
     */
    fun appendItems(items: List<ListItem>)
    fun replaceItems(items: List<ListItem>)
    fun clearItems()
    fun showBottomSheet(items: List<ListBottomSheetItemType>)
    fun finishView()
    fun showDialog(alertDialogConfig: DialogConfig)
    fun showMessage(message: String)
    fun showTitle(title: String)
    fun setHeaderItems(headerItems: List<ListItem>, title: String)
    fun closeSortPanel(reload: Boolean)
    fun openChapter(chapterGuid: String, resumeReading: Boolean)
    fun showListsPanel(listsAdapter: AdapterUtils)
    fun setListMode(asList: Boolean)
    fun closeFilterPanel(reload: Boolean)
    fun showPrompt(show: Boolean, message: String)
    fun scrollToTop()
    fun showSelectionBar(header: SearchResult.Header?)
    fun openArticle(article: Article?, resumeReading: Boolean)
    fun showEmptyState()
    fun hideLoading()
    fun dismissLoading()
    fun redrawRows()
}
