/*
 * Represents one checkable species row: the species value identifies the row, while the current
 * checked state and the title decide whether its content changed.
 */
package ui.storefilter

import app.list.ListItem
import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

class SpeciesItem(
    private var species: ArticleSpecies,
    private var checked: ObservableBoolean,
    private var title: String
): ListItem {
    override fun isSameItem(item: ListItem): Boolean {
        return item is SpeciesItem && this.species == item.species
    }

    fun getChecked(): ObservableBoolean {
        return checked
    }

    fun getTitle(): String {
        return title
    }

    /**
     * Reads checked at call time, so a toggle made since the row was built counts as a change.
     */
    override fun isContentSame(item: ListItem): Boolean {
        return item is SpeciesItem &&
               this.checked.get() == item.checked.get() &&
               this.title == item.title

    }

    override val layoutId: Int get() {
        return R.layout.item_species
    }

}
