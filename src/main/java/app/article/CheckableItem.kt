/*
 * Represents a list row with a checked flag that starts false. Both comparisons match on type
 * alone, so checked never affects whether two rows look equal.
 */
package app.article

import app.list.ListItem
import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.R

class CheckableItem : ListItem {
    val checked = ObservableBoolean(false)

    override fun isSameAs(item: ListItem): Boolean {
        return item is CheckableItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        return item is CheckableItem
    }

    override val layoutId = R.layout.item_collection_chooser
}
