package detailrow

import android.view.View
import android.widget.TextView
import app.comment.CommentItem
import app.list.ListItem
import base.ViewRow
import com.dorvoza.readawrite.R

/**
 * The heading above the article's information (used for chat novels instead of the synopsis row).
 */
class InfoHeaderRow(val title: String) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = title
    }
}

/**
 * The heading of the comment section, with the number of comments.
 */
class CommentHeaderRow(val title: String, val commentCount: Int) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = title
        view.findViewById<TextView>(R.id.subtitleText)?.text = commentCount.toString()
    }
}

/**
 * A comment with its replies folded under it; a tap opens the comment with its replies.
 */
class CommentRow(
    val comment: CommentItem,
    val replyCount: Int,
    private val onOpen: (CommentItem) -> Unit = {}
) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_comment

    override fun isSameType(item: ListItem): Boolean =
        item is CommentRow && item.comment.isSameType(comment)

    override fun bindView(view: View) {
        comment.bindView(view)
        view.setOnClickListener { onOpen(comment) }
    }
}

/**
 * The end of a shortened chapter list, where the rest of the chapters can be opened.
 */
class ChapterListFooterRow(val text: String, val hiddenCount: Int) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = text
    }
}
