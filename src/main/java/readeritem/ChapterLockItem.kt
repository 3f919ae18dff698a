package readeritem

import app.list.ListItem
import com.dorvoza.readawrite.R

/** The row that stands in for the content of a chapter the reader has not bought, with its price. */
class ChapterLockItem(val chapterGuid: String, val price: Double) : ListItem {

    /** The price as the row shows it: whole prices without decimals (5, not 5.0). */
    val priceText: String
        get() = if (price % 1.0 == 0.0) price.toLong().toString() else price.toString()

    override fun getLayoutRes(): Int = R.layout.reader_item_chapter_lock

    override fun areItemsTheSame(item: ListItem): Boolean = item is ChapterLockItem && item.chapterGuid == chapterGuid

    override fun areContentsTheSame(item: ListItem): Boolean = areItemsTheSame(item) && (item as ChapterLockItem).price == price
}
