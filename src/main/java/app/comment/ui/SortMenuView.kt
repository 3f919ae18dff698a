/*
 * Abstracts showing a sort-order popup anchored to a view.
 */
package app.comment.ui

import android.view.View
import app.event.SortOrder
import app.popup.PopupMenu

interface SortMenuView {
    fun showMenu(anchor: View, menuList: List<PopupMenu.PopupMenuItem<SortOrder>>)
}
