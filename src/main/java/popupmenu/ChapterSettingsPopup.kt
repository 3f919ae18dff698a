package popupmenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.stats.StatsItemListener
import menu.MenuListView

/**
 * The reader's "more" menu, dropped down under its button. Picking a row closes the menu and
 * tells listener which entry it was.
 */
class ChapterSettingsPopup(
    context: Context,
    items: List<MenuListView.Item>,
    private val listener: StatsItemListener
) : PopupWindow(context) {

    init {
        val list = MenuListView(context)
        list.setItems(items.map { item ->
            MenuListView.Item(item.entry) {
                dismiss()
                listener.onStatsItemSelected(item.entry)
            }
        })
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 4 * context.resources.displayMetrics.density
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}
