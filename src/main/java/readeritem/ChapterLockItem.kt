package readeritem

import app.list.ListItem
import com.dorvoza.readawrite.R

/** The row that stands in for the content of a chapter the reader has not bought, with its price. */
class ChapterLockItem(val chapterGuid: String, val price: Double) : ListItem {

    override fun getLayoutRes(): Int = R.layout.reader_item_chapter_lock

    override fun areItemsTheSame(item: ListItem): Boolean = item is ChapterLockItem && item.chapterGuid == chapterGuid

    override fun areContentsTheSame(item: ListItem): Boolean = areItemsTheSame(item) && (item as ChapterLockItem).price == price
}
