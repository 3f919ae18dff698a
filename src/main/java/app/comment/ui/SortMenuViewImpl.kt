/*
 * Shows the sort popup from items that SortPresenterImpl supplies and reports the chosen order
 * back to the attached SortPresenter. attach must supply the presenter and Context first; without
 * a Context, showMenu returns without showing anything.
 */
package app.comment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.event.SortOrder
import app.popup.PopupMenu
import com.dorvoza.readawrite.R

class SortMenuViewImpl : SortMenuView {
    private var presenter: SortPresenter? = null
    private var context: Context? = null

    override fun showMenu(anchor: View, menuList: List<PopupMenu.PopupMenuItem<SortOrder>>) {
        val safeContext = context ?: return
        val sortMenu = PopupMenu.Builder<SortOrder>(safeContext)
            .setItems(menuList)
            .setLayoutRes(R.layout.view_popup_only_text_menu_item)
            .setHorizontalOffset(0f)
            .build()
        // Only DESCENDING and ASCENDING are forwarded. Any other SortOrder value is ignored, and
        // so is any selection made while no presenter is attached.
        sortMenu.setOnItemSelectedListener(object : PopupMenu.OnItemSelectedListener<SortOrder> {
            override fun onItemSelected(position: Int, selectedItem: SortOrder) {
                when (selectedItem) {
                    SortOrder.DESCENDING -> presenter?.onSortSelected(SortOrder.DESCENDING)
                    SortOrder.ASCENDING -> presenter?.onSortSelected(SortOrder.ASCENDING)
                    else -> {}
                }
            }
        })
        sortMenu.width = ViewGroup.LayoutParams.WRAP_CONTENT
        sortMenu.showAt(anchor)
    }

    fun attach(
        presenter: SortPresenter,
        context: Context?
    ) {
        this.presenter = presenter
        this.context = context
    }
}
