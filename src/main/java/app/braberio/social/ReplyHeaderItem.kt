/*
 * Builds the reply header row (layout row_reply_header), with the reply author in bold followed by
 * the formatted reply text. A row is the same item only when both the reply id and its parent
 * comment id match. Content matches when the raw reply text is equal, so a changed author name
 * alone does not count as new content.
 */
package app.braberio.social

import app.list.ListItem
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialReplyCommentModel

class ReplyHeaderItem(
    private val parentModel: BrabeRioSocialCommentModel,
    private val replyModel: BrabeRioSocialReplyCommentModel,
    private val expanded: Boolean,
    val version: YourNameWithVersion,
) : ListItem {
    val authorName = NumberFormatter.applyYourName(replyModel.comment.author.displayName, version)
    private val displayName = authorName

    val spannedText by lazy {
        SpannableStringBuilder().apply {
            append(displayName)
            val comment = NumberFormatter.applyYourName(replyModel.comment.text, version)
            append(" $comment")
            // Sets a StyleSpan directly; with INCLUSIVE_INCLUSIVE, text later inserted at either
            // edge of the name would also turn bold.
            setSpan(StyleSpan(Typeface.BOLD), 0, displayName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    override fun isSameItem(item: ListItem) =
        when (item) {
            !is ReplyHeaderItem -> false
            else -> item.replyModel.id == replyModel.id && item.parentModel.id == parentModel.id
        }

    override fun isSameContent(item: ListItem) =
        when (item) {
            !is ReplyHeaderItem -> false
            else -> item.replyModel.comment.text == replyModel.comment.text
        }

    override val layoutId get() = R.layout.row_reply_header
}
