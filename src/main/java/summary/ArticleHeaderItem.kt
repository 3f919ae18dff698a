package summary

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The first row of a work's summary: its introduction ([isIntro]) or, for a single-chapter work,
 * its one chapter ([chapterGuid]); a tap opens it in its editor.
 */
class ArticleHeaderItem(
    val title: String,
    val isIntro: Boolean,
    val chapterGuid: String?,
    val isCollaboration: Boolean,
    val thumbnailPath: String,
    val hasFirstPublishDate: Boolean,
) : ListItem {
    override val layoutId: Int get() = R.layout.summary_row_item

    override fun isSameItem(item: ListItem): Boolean = item is ArticleHeaderItem && item.chapterGuid == chapterGuid

    override fun isSameContent(item: ListItem): Boolean = item is ArticleHeaderItem && item.title == title
}
