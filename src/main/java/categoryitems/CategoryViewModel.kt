/*
 * Wraps a Category as a list row, reading id and name straight from it.
 */
package categoryitems

import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Category

/**
 * One category of the list; a tap opens its articles.
 */
class CategoryViewModel(private val category: Category) : ListItem {

    fun getId(): Int = category.id

    fun getTitle(): String? = category.name

    override fun getLayoutRes(): Int = R.layout.item_category_row

    override fun isSameItem(item: ListItem): Boolean = item is CategoryViewModel && item.getId() == getId()

    /**
     * A row with the same id but a renamed category is kept and only redrawn.
     */
    override fun isSameContent(item: ListItem): Boolean =
        item is CategoryViewModel && item.getId() == getId() && item.getTitle() == getTitle()
}
