/*
 * Builds a reply row (layout row_reply) with its thumbnail, formatted author and text, and a
 * header whose name part is bold and theme-colored. Identity needs both the reply id and the
 * parent comment id to match, so the same reply under two parents gives two rows. Content compares
 * only the reply text.
 */
package app.braberio.social

import app.list.ListItem
import android.text.SpannableStringBuilder
import app.event.NumberFormatter
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialReplyCommentModel
import span.SpanUtils

class ReplyItem(
    private val parentModel: BrabeRioSocialCommentModel,
    private val replyModel: BrabeRioSocialReplyCommentModel,
    private val expanded: Boolean,
    private val version: YourNameWithVersion,
) : ListItem {
    /**
     * The expanded flag picks the thumbnail.
     */
    val thumbnail = replyModel.getThumbnail(expanded)
    val authorName = NumberFormatter.applyYourName(replyModel.comment.author.displayName, version)
    val comment = NumberFormatter.applyYourName(replyModel.comment.text, version)
    private val displayName = authorName
    /**
     * Built lazily: author "Ann" and text "ok" give "Ann ok", with bold and color on 0 until 3.
     */
    val headerText by lazy {
        SpannableStringBuilder().apply {
            append(authorName)
            append(" $comment")
            SpanUtils.setBold(this, 0, authorName.length)
            SpanUtils.setColor(this, ResourceUtils.getColor(R.color.theme_primary), 0, authorName.length)
        }
    }
    override fun isSameItem(item: ListItem) =
        when (item) {
            !is ReplyItem -> false
            else -> item.replyModel.id == replyModel.id && item.parentModel.id == parentModel.id
        }

    override fun isSameContent(item: ListItem) =
        when (item) {
            !is ReplyItem -> false
            else -> item.replyModel.comment.text == replyModel.comment.text
        }

    override val layoutId get() = R.layout.row_reply
}
