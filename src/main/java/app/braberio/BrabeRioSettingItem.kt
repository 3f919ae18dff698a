/*
 * Settings row list item with a caller-set title, enabled flag and position.
 */
package app.braberio

import androidx.annotation.LayoutRes
import com.dorvoza.readawrite.R
import app.list.ListItem

class BrabeRioSettingItem : ListItem {
    var title: String? = null
    var enabled: Boolean = false
    var position: Int = 0

    override val layoutId: Int
        @LayoutRes
        get() = R.layout.chat_novel_item_setting

    /**
     * Any two setting items count as the same item; only the enabled flag decides whether the
     * content changed.
     */
    override fun isSameItem(other: ListItem): Boolean =
        other is BrabeRioSettingItem

    override fun isSameContent(other: ListItem): Boolean =
        other is BrabeRioSettingItem && other.enabled == enabled
}
