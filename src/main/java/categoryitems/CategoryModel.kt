package categoryitems

import androidx.databinding.ObservableField
import app.list.ListItem

/**
 * A category row of the manage-categories list that holds the rows shown under it.
 */
interface CategoryModel : ListItem {
    fun getChildItems(): ObservableField<List<ListItem>>
}
