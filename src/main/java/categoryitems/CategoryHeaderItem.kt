package categoryitems

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * A heading over a group of categories, with an optional line of description under it.
 */
data class CategoryHeaderItem(val title: String, val description: String? = null) : ListItem {

    override fun getLayoutRes(): Int = R.layout.item_category_header

    override fun isSameItem(item: ListItem): Boolean = item is CategoryHeaderItem && item.title == title
}
