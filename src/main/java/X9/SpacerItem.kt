package X9

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * Empty space between two rows of a list, [size] spacing steps high.
 */
data class SpacerItem(val size: Int) : ListItem {
    override val layoutId: Int
        get() = R.layout.layout_list_item_spacer
}
