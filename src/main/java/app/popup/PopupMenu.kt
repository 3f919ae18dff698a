package app.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A drop-down list of choices shown under an anchor view. Each row is inflated from the layout
 * given to the builder; its text goes to the row's TextView (the root itself, or the first one
 * inside it) and a checked item is shown selected. Choosing a row closes the menu and reports the
 * row's value.
 */
class PopupMenu<T> private constructor(
    private val context: Context,
    private val items: List<PopupMenuItem<T>>,
    private val layoutRes: Int,
    private val offsetX: Float,
    private val offsetY: Float
) : PopupWindow(context) {

    /**
     * One choice: the value reported when it is picked and the text shown for it.
     */
    open class PopupMenuItem<T>(val value: T, val label: String) {
        var isChecked: Boolean = false
    }

    /**
     * A choice of a screen's own menu (article or comment actions); shown like any other item.
     */
    class MenuItem<T>(value: T, label: String) : PopupMenuItem<T>(value, label)

    /**
     * A choice of a list's menu; shown like any other item.
     */
    class Item<T>(value: T, label: String) : PopupMenuItem<T>(value, label)

    /**
     * Hears the chosen row's index and value.
     */
    fun interface OnItemClick<T> {
        fun onItemClick(index: Int, selectedItem: T)
    }

    fun interface OnItemSelectedListener<T> {
        fun onItemSelected(position: Int, selectedItem: T)
    }

    private var listener: OnItemSelectedListener<T>? = null

    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val inflater = LayoutInflater.from(context)
        items.forEachIndexed { position, item ->
            val row = if (layoutRes != 0) inflater.inflate(layoutRes, list, false) else TextView(context)
            findText(row)?.text = item.label
            row.isSelected = item.isChecked
            row.setOnClickListener {
                dismiss()
                listener?.onItemSelected(position, item.value)
            }
            list.addView(row)
        }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 4 * context.resources.displayMetrics.density
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener<T>) {
        this.listener = listener
    }

    fun setOnItemClickListener(listener: OnItemClick<T>) {
        this.listener = OnItemSelectedListener { position, item -> listener.onItemClick(position, item) }
    }

    fun setOnItemClickListener(listener: OnItemSelectedListener<T>) = setOnItemSelectedListener(listener)

    /**
     * Shows the menu below anchor, moved by the builder's offsets.
     */
    fun showAt(anchor: View) {
        showAsDropDown(anchor, offsetX.toInt(), offsetY.toInt())
    }

    fun show(anchor: View) = showAt(anchor)

    private fun findText(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /**
     * Collects the items, row layout and offsets (in pixels) of a menu.
     */
    class Builder<T>(private val context: Context) {
        private var items: List<PopupMenuItem<T>> = emptyList()
        private var layoutRes = 0
        private var offsetX = 0f
        private var offsetY = 0f

        fun setItems(items: List<PopupMenuItem<T>>): Builder<T> = apply { this.items = items }

        /**
         * Items whose values are their own texts.
         */
        @Suppress("UNCHECKED_CAST")
        fun setTextItems(texts: List<String>): Builder<T> =
            apply { this.items = texts.map { PopupMenuItem(it as T, it) } }

        fun setLayoutRes(layoutRes: Int): Builder<T> = apply { this.layoutRes = layoutRes }

        fun setLayout(layoutRes: Int): Builder<T> = setLayoutRes(layoutRes)

        fun setHorizontalOffset(offset: Float): Builder<T> = apply { offsetX = offset }

        fun setVerticalOffset(offset: Float): Builder<T> = apply { offsetY = offset }

        fun setOffsetX(offset: Float): Builder<T> = setHorizontalOffset(offset)

        fun setOffsetY(offset: Float): Builder<T> = setVerticalOffset(offset)

        fun setMarginX(margin: Float): Builder<T> = setHorizontalOffset(margin)

        fun setMarginY(margin: Float): Builder<T> = setVerticalOffset(margin)

        fun build(): PopupMenu<T> = PopupMenu(context, items, layoutRes, offsetX, offsetY)
    }
}
