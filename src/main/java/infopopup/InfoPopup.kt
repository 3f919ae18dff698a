package infopopup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * One line of an information popup: a label, its value, and a payload the caller may need.
 */
data class InfoItem<T>(val label: String, val value: String, val data: T)

/**
 * A line as the popup shows it.
 */
data class InfoMenuItem(val text: String)

/**
 * Turns info lines into popup lines ("label: value"); a non-null header comes first.
 */
fun <T> toMenuItems(items: List<InfoItem<T>>, header: String?): List<InfoMenuItem> {
    val lines = items.map { InfoMenuItem("${it.label}: ${it.value}") }
    return if (header == null) lines else listOf(InfoMenuItem(header)) + lines
}

/**
 * A small popup of information lines under an anchor.
 */
class InfoPopup(context: Context, items: List<InfoMenuItem>) : PopupWindow(context) {

    init {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        items.forEach { item -> list.addView(TextView(context).apply { text = item.text }) }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun showAt(anchor: View) {
        showAsDropDown(anchor)
    }
}
