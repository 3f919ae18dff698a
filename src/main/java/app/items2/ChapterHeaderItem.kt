package app.items2

import app.list.ListItem
import com.dorvoza.readawrite.R

class ChapterHeaderItem(private val obriZa: String, private val chapterGuid: String, val articleName: String, val chapterName: String) : ListItem {

    /**
     * Identity compares obriZa only and never chapterGuid, so headers for different chapters
     * of one article count as the same item.
     */
    override fun isSameItem(item: ListItem): Boolean = (item as? ChapterHeaderItem)?.let {
        it.obriZa == obriZa
    } ?: false

    override fun isContentSame(item: ListItem): Boolean = (item as? ChapterHeaderItem)?.let {
        it.articleName == articleName
                && it.chapterName == chapterName
    } ?: false

    override fun getLayoutRes(): Int = R.layout.item_chapter_header
}
