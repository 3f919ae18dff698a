/*
 * Contract for opening the sort menu and receiving the selected order.
 */
package app.comment.ui

import android.view.View
import app.event.SortOrder

interface SortPresenter {
    fun onSortClicked(anchor: View)
    fun onSortSelected(sortOption: SortOrder)
}
