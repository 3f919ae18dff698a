package app.melridor

import android.view.View
import app.list.ListItem

/**
 * The chapter-order screen as its presenter sees it.
 */
interface OrderChapterNovelView {
    fun showItems(itemViewModel: List<ListItem>)
    fun setBackground(view: View?)
    fun setEnabled(enabled: Boolean)
    fun showSuggestions(itemList: List<ListItem>)
    fun setVisible(isVisible: Boolean)

    /** True when the order was saved, false when saving failed. */
    fun showDialogSaved(isLoading: Boolean)
}
