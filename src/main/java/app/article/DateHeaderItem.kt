package app.article

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * A date line above the comments of one day in the "my comments" list.
 */
class DateHeaderItem(val date: String?) : ListItem {

    override fun getLayoutResource(): Int = R.layout.recyclerview_item_date_header

    override fun isSameItem(item: ListItem): Boolean = item is DateHeaderItem && item.date == date

    override fun isSameContent(item: ListItem): Boolean = isSameItem(item)
}
