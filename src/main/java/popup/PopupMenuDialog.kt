package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.dorvoza.readawrite.R

/**
 * A menu of choices dropped under an anchor view. Each row is inflated from the item layout and
 * shows its item's title (in the view with id title, or the row itself when it is a TextView);
 * a tap hands the item's value to the listener and closes the menu.
 */
class PopupMenuDialog<T> private constructor(
    private val context: Context,
    private val items: List<PopupMenuItem<T>>,
    private val offsetX: Float,
    private val offsetY: Float,
    @LayoutRes private val itemLayout: Int,
) {

    /** One row of the menu: what it shows and what choosing it gives. */
    class PopupMenuItem<T>(val title: String, val value: T)

    interface OnItemSelectedListener<T> {
        fun onItemSelected(newPosition: Int, selectedItem: T)
    }

    class Builder<T>(private val context: Context) {
        private var items: List<PopupMenuItem<T>> = emptyList()
        private var offsetX = 0f
        private var offsetY = 0f
        private var itemLayout = R.layout.layout_list_create_public_menu_dialog_item

        fun setItems(items: List<PopupMenuItem<T>>) = apply { this.items = items }

        fun setOffsetX(offsetX: Float) = apply { this.offsetX = offsetX }

        fun setOffsetY(offsetY: Float) = apply { this.offsetY = offsetY }

        fun setItemLayout(@LayoutRes itemLayout: Int) = apply { this.itemLayout = itemLayout }

        fun build(): PopupMenuDialog<T> = PopupMenuDialog(context, items, offsetX, offsetY, itemLayout)
    }

    private var listener: OnItemSelectedListener<T>? = null
    private var window: PopupWindow? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener<T>) {
        this.listener = listener
    }

    fun show(anchor: View) {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val inflater = LayoutInflater.from(context)
        items.forEachIndexed { position, item ->
            val row = inflater.inflate(itemLayout, content, false)
            val label = row as? TextView ?: row.findViewById(R.id.title)
            label?.text = item.title
            row.setOnClickListener {
                listener?.onItemSelected(position, item.value)
                dismiss()
            }
            content.addView(row)
        }
        window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            isOutsideTouchable = true
            showAsDropDown(anchor, offsetX.toInt(), offsetY.toInt())
        }
    }

    fun isShowing(): Boolean = window?.isShowing == true

    fun dismiss() {
        window?.dismiss()
        window = null
    }
}
