/*
 * Builds the two-item sort menu, checking the entry that matches currentSortOption. It hands the
 * menu to the SortMenuView and passes the chosen order to the callback set through
 * setSortCallback.
 */
package app.comment.ui

import android.view.View
import app.event.SortOrder
import app.popup.PopupMenu

class SortPresenterImpl(
    private val view: SortMenuView,
    private val currentSortOption: () -> SortOrder
) : SortPresenter {
    private var sortCallback: ((SortOrder) -> Unit)? = null

    override fun onSortClicked(anchor: View) {
        // currentSortOption is read once per item; if it returns DESCENDING, only the first entry
        // is checked.
        val menuData = listOf(
            PopupMenu.PopupMenuItem(
                SortOrder.DESCENDING,
                SortOrder.DESCENDING.label
            ).apply { isChecked = currentSortOption() == SortOrder.DESCENDING },
            PopupMenu.PopupMenuItem(
                SortOrder.ASCENDING,
                SortOrder.ASCENDING.label
            ).apply { isChecked = currentSortOption() == SortOrder.ASCENDING }
        )
        view.showMenu(anchor, menuData)
    }

    fun setSortCallback(callback: (SortOrder) -> Unit) {
        sortCallback = callback
    }

    /**
     * Selections made before setSortCallback is called are dropped.
     */
    override fun onSortSelected(sortOption: SortOrder) {
        sortCallback?.invoke(sortOption)
    }
}
