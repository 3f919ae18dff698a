/*
 * Any two spacers count as the same item and the same content, so list diffing never rebinds a
 * spacer.
 */
package app.braberio

import app.list.ListItem
import com.dorvoza.readawrite.R

class SpacerItemViewModel: ListItem {
    override fun isSameItem(item: ListItem): Boolean = item is SpacerItemViewModel

    override fun isSameContent(item: ListItem): Boolean = item is SpacerItemViewModel

    override val layoutId: Int
        get() = R.layout.layout_list_item_spacer
}
