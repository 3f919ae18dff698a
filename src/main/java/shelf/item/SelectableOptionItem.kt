/*
 * A filter-menu option row with a label, a selectable flag and an observable selected state,
 * matched in diffs by its label.
 */
package shelf.item

import app.list.ListItem
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import app.event.ResourceUtils
import com.dorvoza.readawrite.R

class SelectableOptionItem(
    val displayName: String,
    val isSelectable: Boolean,
    isDefault: Boolean,
    val isShowIcon : Boolean = false) : ListItem {
    val selected: ObservableBoolean = ObservableBoolean(isDefault)
    /**
     * The icon is loaded at construction for every option, whether it is shown or not.
     */
    val selectIcon: Drawable = ResourceUtils.getResourcesDrawable(R.drawable.ic_select)

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is SelectableOptionItem && this.displayName == item.displayName
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        // Only the selected field is compared, not the label or flags.
        return item is SelectableOptionItem && this.selected == item.selected
    }

    override fun getLayoutResource(): Int {
        return R.layout._com_dorvoza_bookshelf_row_filter_item
    }

}
