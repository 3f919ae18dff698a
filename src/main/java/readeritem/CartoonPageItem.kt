package readeritem

import app.list.ListItem
import com.dorvoza.readawrite.R

/** One page of a cartoon chapter in the reader: the picture at [imageUrl], [position] in page order. */
class CartoonPageItem(val position: Int, val imageUrl: String) : ListItem {

    override fun getLayoutRes(): Int = R.layout.reader_item_cartoon_page

    override fun areItemsTheSame(item: ListItem): Boolean = item is CartoonPageItem && item.position == position

    override fun areContentsTheSame(item: ListItem): Boolean = areItemsTheSame(item) && (item as CartoonPageItem).imageUrl == imageUrl
}
