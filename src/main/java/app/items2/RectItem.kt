/*
 * A list row identified by key, with count, size, bounds and an observable selection flag; rows
 * match by key and compare count, size and selection.
 */
package app.items2

import android.graphics.Rect
import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.R
import app.list.ListItem

class RectItem(
    override val key: String?,
    private val _startOffset: Int?,
    private val _endOffset: Int?,
    private val _count: Int,
    override val size: Int,
    val bounds: Rect?
) : DimensionedItem {
    val selectedState = ObservableBoolean(false)

    override fun isSameItem(item: ListItem): Boolean {
        return item is RectItem && item.key == key
    }

    override val count: Int
        get() = _count

    override fun isContentSame(item: ListItem): Boolean {
        // Bounds is not compared, so a change only in bounds reports unchanged content.
        return item is RectItem && item.count == count && item.size == size && item.selectedState.get() == selectedState.get()
    }

    override val layoutId: Int get() {
        return R.layout.rect_item
    }
}
