/*
 * A list row holding an enabled flag and a checked switch.
 */
package app.braberio

import app.list.ListItem
import androidx.databinding.ObservableBoolean

class ToggleItem(val index: Int, enabled: Boolean) : ListItem {
    val enabledFlag = ObservableBoolean(enabled)

    /** The sort switch: on for newest chapter first. */
    val checked = ObservableBoolean(false)

    /**
     * Any two ToggleItems are the same row; their content differs only by index.
     */
    override fun isSameItem(item: ListItem) = item is ToggleItem

    override fun isContentSame(item: ListItem) = item is ToggleItem && item.index == index

    override val layoutId: Int get() = 2131559113
}
