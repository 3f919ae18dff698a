/*
 * Holds a left and a right group for one list row and offers combined selection checks and
 * toggles. suppressNext makes the next content comparison report a change, so the list treats the
 * row as updated exactly once.
 */
package app.items2

import androidx.databinding.ObservableField
import app.donate.GroupItem
import app.list.ListItem
import com.dorvoza.readawrite.R

class PairedItemGroup : ListItem {
    // When set, the next content comparison reports a change once
    private var suppressNextCheck = false
    val leftItems = ObservableField<GroupItem>()
    val rightItems = ObservableField<GroupItem>()

    override fun isSameItem(item: ListItem): Boolean {
        return item is PairedItemGroup
    }

    fun suppressNext() {
        suppressNextCheck = true
    }
    
    fun areAllUnselected() : Boolean {
        val left = leftItems.get()
        val right = rightItems.get()
        
        // True when both groups exist with zero children, or when neither exists; one side null
        // while the other is set gives false.
        return (left != null && left.childCount == 0 && right != null && right.childCount == 0) ||
                (left == null && right == null)
    }
    
    fun setAllSelected(selected: Boolean) {
        leftItems.get()?.setChecked(selected)
        rightItems.get()?.setChecked(selected)
    }

    override fun isContentSame(item: ListItem): Boolean {
        if(suppressNextCheck) {
            suppressNextCheck = false
            return false
        }
        
        return item is PairedItemGroup
    }

    override val layoutId: Int get() {
        return R.layout.paired_item_group
    }
}
