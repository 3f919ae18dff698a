/*
 * Holds the reading-history screen state: the adapter's rows, observable flags for the loading,
 * empty and login-prompt views, and a set of selected article rows keyed by obriZa. showItems
 * replaces the rows, while showLoadingFooter and setLoginPrompt(false) swap the footer and end
 * marker at the tail. Each method that changes the rows ends by calling publishArticles. Selection
 * lives both in selectedMap and in each row's checked flag, so the selection methods update both
 * and refresh the title and hasSelection together.
 */
package app.article.items

import adapter.CommentStateViewModel
import app.list.DiffableItem
import app.list.ListItem
import app.ui.items.LoadMoreFooter
import app.event.ResourceUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.ui.EmptyState
import com.dorvoza.readawrite.R

class ReadingHistoryViewModel(private val isLoggedIn: Boolean): DiffableItem {

    @JvmField
    val loadingVisible = ObservableBoolean(true)
    @JvmField
    val loginPromptVisible = ObservableBoolean(false)
    val selectionTitle = ObservableField<String>()
    val hasSelection = ObservableBoolean(false)
    val selectionMode = ObservableBoolean(false)
    /**
     * Only rows with a non-null obriZa can be in here, because toggleSelection returns early for
     * any other row.
     */
    private val selectedMap = mutableMapOf<String, ArticleSelectableViewModel>()
    /**
     * The footer and marker are single shared instances, so that remove() later finds and drops
     * the exact object that was added.
     */
    private val loadingFooter = LoadMoreFooter()
    private val endOfListItem = CommentStateViewModel(true, null)
    private val items = mutableListOf<ListItem>()
    private val historyData = MutableLiveData<List<ListItem>>()
    val emptyState = EmptyState(
        ResourceUtils.getString(R.string.no_reading_history)
    )

    val selectedArticles: Map<String, ArticleSelectableViewModel>
        get() = selectedMap.toMap()

    /** A copy of the rows, footer and end marker included. */
    fun getItems(): List<ListItem> = items.toList()

    /** The article rows as last published, for pages that open one of them. */
    fun getHistory(): LiveData<List<ListItem>> = historyData

    /**
     * The grid span size of the row at [position]. Logged-out users always get 2. Otherwise only
     * selectable articles get 1, and footer and marker rows get 2.
     */
    fun getSpanSize(position: Int): Int = when {
        !isLoggedIn -> 2
        items[position] is ArticleSelectableViewModel -> 1
        else -> 2
    }

    val isSelectionMode: Boolean
        get() = selectionMode.get()

    fun hasNoArticles(): Boolean = items.all { it !is ArticleSelectableViewModel }

    /**
     * Only the last row is checked, so the marker counts as shown only at the tail, where
     * setLoginPrompt(false) puts it.
     */
    val isEndOfListShown: Boolean
        get() = items.isNotEmpty() && items[items.size - 1] is CommentStateViewModel

    fun clearHistory() {
        items.clear()
        emptyState.visible.set(true)
        publishArticles()
    }

    /**
     * Drops the first article row with this obriZa, if any. The selection title is recounted only
     * when that article was selected, but the list is republished either way.
     */
    fun removeArticle(obriZa: String) {
        val position = items.indexOfFirst {
            it is ArticleSelectableViewModel && it.obriZa == obriZa
        }
        if (position != -1) {
            items.removeAt(position)
        }
        if (selectedMap.remove(obriZa) != null) {
            selectionTitle.set(ResourceUtils.getQuantityString(R.plurals.selected, selectedMap.size))
            updateHasSelection()
        }
        publishArticles()
    }

    private fun publishArticles() {
        // Only article rows reach observers. The footer and end marker stay in items but are
        // never published.
        historyData.setValue(items.filter { it is ArticleSelectableViewModel })
    }

    /**
     * Rows are unchecked before the map is cleared, since afterwards they could no longer be
     * reached. The selectable flags and selection mode stay as they are.
     */
    fun clearSelection() {
        selectedMap.values.forEach { it.checked.set(false) }
        selectedMap.clear()
        selectionTitle.set(ResourceUtils.getQuantityString(R.plurals.selected, 0))
        updateHasSelection()
    }

    /**
     * All previous rows, an old end marker included, are replaced. For example, three articles
     * with isFooterVisible give four rows, with the footer at index 3.
     */
    fun showItems(items: List<ListItem>, isFooterVisible: Boolean) {
        loadingVisible.set(false)
        emptyState.visible.set(false)
        loginPromptVisible.set(false)
        this.items.clear()
        this.items.addAll(items)
        if (isFooterVisible) {
            this.items.add(loadingFooter)
        }
        publishArticles()
    }

    /**
     * Entering the mode keeps existing picks. Leaving it unchecks every article row and empties
     * selectedMap, so the title then shows a count of 0.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode.set(selectionMode)
        if (selectionMode) {
            items.filterIsInstance(ArticleSelectableViewModel::class.java)
                .forEach { it.selectable.set(true) }
        } else {
            items.filterIsInstance(ArticleSelectableViewModel::class.java)
                .forEach {
                    it.selectable.set(false)
                    it.checked.set(false)
                }
            selectedMap.clear()
        }
        selectionTitle.set(ResourceUtils.getQuantityString(R.plurals.selected, selectedMap.size))
        updateHasSelection()
    }

    private fun updateHasSelection() {
        hasSelection.set(selectedMap.isNotEmpty())
    }

    fun showLoading() {
        loadingVisible.set(true)
        emptyState.visible.set(false)
        loginPromptVisible.set(false)
    }

    fun showLoadingFooter() {
        items.remove(endOfListItem)
        items.add(loadingFooter)
        publishArticles()
    }

    /**
     * With true, only the overlay flags change and the rows stay. With false, the footer and
     * marker are removed first, so the marker ends up exactly once, after the articles.
     */
    fun setLoginPrompt(showPrompt: Boolean) {
        if (showPrompt) {
            loadingVisible.set(false)
            emptyState.visible.set(false)
            loginPromptVisible.set(true)
        } else {
            items.remove(loadingFooter)
            items.remove(endOfListItem)
            items.add(endOfListItem)
            publishArticles()
        }
    }

    fun showEmpty() {
        loadingVisible.set(false)
        emptyState.visible.set(true)
    }

    /**
     * The row's checked flag and its entry in selectedMap flip in the same call, which keeps the
     * two in step.
     */
    fun toggleSelection(item: ArticleSelectableViewModel) {
        val obriZa = item.obriZa ?: return

        item.toggleChecked()

        if (selectedMap.containsKey(obriZa)) {
            selectedMap.remove(obriZa)
        } else {
            selectedMap[obriZa] = item
        }
        selectionTitle.set(ResourceUtils.getQuantityString(R.plurals.selected, selectedMap.size))
        updateHasSelection()
    }

    /** Reading settings: rows drawn at the default, the larger or the smaller title size. */
    fun applyDefaultTextSize() = applyTextSize(1)

    fun applyActiveTextSize() = applyTextSize(2)

    fun applyInactiveTextSize() = applyTextSize(3)

    private fun applyTextSize(textSize: Int) {
        items.filterIsInstance(ArticleSelectableViewModel::class.java).forEach { it.textSize.set(textSize) }
    }

    /**
     * Lifecycle calls reach only those rows that are DiffableItem themselves.
     */
    override fun onDestroy() {
        items.filterIsInstance(DiffableItem::class.java).forEach {
            it.onDestroy()
        }
    }

    override fun onPause() {
        items.filterIsInstance(DiffableItem::class.java).forEach {
            it.onPause()
        }
    }

    override fun onResume() {
        items.filterIsInstance(DiffableItem::class.java).forEach {
            it.onResume()
        }
    }

    companion object
}
