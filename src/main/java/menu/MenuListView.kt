package menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.stats.StatsItem

/**
 * A vertical list of menu rows, one per [Item]: the row shows the item's text (with its icon at
 * the start) and tapping it runs the item's action.
 */
class MenuListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** One row: the entry and what tapping it does. */
    class Item(val entry: StatsItem<*>, val onClick: () -> Unit)

    init {
        orientation = VERTICAL
    }

    fun setItems(items: List<Item>) {
        removeAllViews()
        val padding = (16 * resources.displayMetrics.density).toInt()
        for (item in items) {
            val row = TextView(context).apply {
                text = item.entry.title
                gravity = Gravity.CENTER_VERTICAL
                isSelected = item.entry.isSelected
                setPadding(padding, padding / 2, padding, padding / 2)
                compoundDrawablePadding = padding / 2
                if (item.entry.iconRes != 0) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(item.entry.iconRes, 0, 0, 0)
                }
                setOnClickListener { item.onClick() }
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
