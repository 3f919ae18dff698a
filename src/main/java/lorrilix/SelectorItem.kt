/*
 * Wraps one SelectorChoice as a list row, with a selected flag seeded from the choice that can be
 * toggled later.
 */
package lorrilix

import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice
import app.list.ListItem

class SelectorItem(private val index: Int, val choice: SelectorChoice) : ListItem {

    override val layoutId: Int
        get() = R.layout.recyclerview_item_selector_list
    val title: String = choice.title
    val selected = ObservableBoolean(choice.isSelected)

    /**
     * Identity depends only on index, so two rows at the same position match even when their
     * choices differ.
     */
    override fun areItemsTheSame(item: ListItem): Boolean {
        return (item as? SelectorItem)?.index == this.index
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return (item as? SelectorItem)?.choice == this.choice
    }
}
