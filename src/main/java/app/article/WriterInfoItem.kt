/*
 * Builds a list row made of two ArticleAuthorInfoViewModel blocks, both created once in init. The
 * writer block carries the pen-name and publisher lines plus the optional user ids. The dates
 * block carries the publish date, or "-" when it is null, and the last-edit date. Any two
 * WriterInfoItem instances count as the same row, and their content matches when both blocks
 * compare equal.
 */
package app.article

import app.event.DateFormatter
import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R
import java.util.Date

class WriterInfoItem(
    authorName: String,
    publisherName: String,
    publishDate: Date?,
    lastEditDate: Date?,
    userIdSecondImage: String? = null,
    userIdGroupWriting: String? = null
) : ListItem {
    val authorInfo: ArticleAuthorInfoViewModel
    val publishDatesInfo: ArticleAuthorInfoViewModel

    init {
        // authorName is non-null, so this let always runs and only adds the fixed prefix.
        val title = authorName.let {
            "นามปากกา : $authorName"
        }

        val publisher = publisherName.let {
            "สำนักพิมพ์ : $publisherName"
        }
        val authorViewModel = ArticleAuthorInfoViewModel(
            ResourceUtils.getString(R.string.writer_info),
            title, publisher, false, userIdSecondImage, userIdGroupWriting
        )

        // A null publishDate is shown as "-" rather than being passed to DateFormatter.
        val publishText =
            "วันที่เผยแพร่ : ${publishDate?.let {
                DateFormatter.format(
                    it
                )
            } ?: "-"}"
        val editText =
            "แก้ไขล่าสุด : ${DateFormatter.format(
                lastEditDate
            )}"
        val postDateViewModel = ArticleAuthorInfoViewModel(
            "เผยแพร่",
            publishText,
            editText,
            false
        )


        authorInfo = authorViewModel
        publishDatesInfo = postDateViewModel
    }


    override fun isSameAs(item: ListItem): Boolean {
        return item is WriterInfoItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        return if (item is WriterInfoItem) {
            // Compares with ==, so the result depends on how ArticleAuthorInfoViewModel defines
            // equality.
            authorInfo == item.authorInfo
                    && publishDatesInfo == item.publishDatesInfo
        } else {
            false
        }
    }

    override val layoutId = R.layout.item_writer_info2
}
