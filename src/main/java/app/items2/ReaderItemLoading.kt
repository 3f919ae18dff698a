package app.items2

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The row at the end of the loaded content while more can load; the reader finds the end of the
 * content by it.
 */
class ReaderItemLoading : ListItem {

    override fun getLayoutRes(): Int = R.layout.reader_item_loading

    override fun areItemsTheSame(item: ListItem): Boolean = item is ReaderItemLoading

    override fun areContentsTheSame(item: ListItem): Boolean = item is ReaderItemLoading
}
