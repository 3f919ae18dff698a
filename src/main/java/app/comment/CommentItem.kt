package app.comment

import android.view.View
import android.widget.TextView
import app.list.ListItem
import base.ViewRow
import com.dorvoza.readawrite.R
import java.util.Date

/**
 * One comment (or, with a replyGuid, one reply) as a row of an article's comment list. A reply
 * and its parent share commentGuid, so both guids name a row.
 */
data class CommentItem(
    val commentGuid: String,
    val replyGuid: String?,
    val userId: String,
    val displayName: String,
    val message: String,
    val imageUrl: String?,
    val createDate: Date?
) : ListItem, ViewRow {

    val isReply: Boolean
        get() = replyGuid != null

    override fun getLayoutResource(): Int = R.layout.item_detail_comment

    override fun isSameType(item: ListItem): Boolean =
        item is CommentItem && item.commentGuid == commentGuid && item.replyGuid == replyGuid

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = displayName
        view.findViewById<TextView>(R.id.subtitleText)?.text = message
    }
}
