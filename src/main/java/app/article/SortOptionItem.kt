/*
 * A bottom-sheet row whose label is picked from the sort option at construction, with a selection
 * flag for binding.
 */
package app.article

import androidx.databinding.ObservableBoolean
import app.event.SortOption
import com.dorvoza.readawrite.R
import app.list.ListItem

class SortOptionItem(
    currentSortOption: SortOption
): ListItem{
    val label = when(currentSortOption) {
        SortOption.ASCENDING -> "ดูความคิดเห็นที่เก่ากว่า ▲"
        SortOption.DESCENDING -> "ดูความคิดเห็นที่ใหม่กว่า ▲"
    }
    val selected = ObservableBoolean(false)

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is SortOptionItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        // Contents never compare equal, so each diff rebinds the row even when the option is
        // unchanged.
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_bottom_sheet_3
    }
}
