/*
 * Wraps one comment model as a row of layout row_comment. Its text is the author name in bold
 * followed by the comment, both passed through NumberFormatter.applyYourName with the given
 * version. Rows are matched by comment id for identity and by model equality for content.
 * getReplies builds the nested mention rows from the same model.
 */
package app.braberio.social

import app.list.ListItem
import android.text.SpannableStringBuilder
import androidx.databinding.ObservableBoolean
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel
import span.SpanUtils

class CommentItem(
    private val model: BrabeRioSocialItemModel,
    val commentModel: BrabeRioSocialCommentModel,
    private val expanded: Boolean,
    private val highlighted: Boolean,
    val version: YourNameWithVersion,
) : BrabeRioSocialComment {
    /**
     * Starts collapsed whatever expanded was passed; that constructor flag only reaches the reply
     * rows built in getReplies.
     */
    private val expandedState = ObservableBoolean(false)
    val hasReplies = commentModel.replies.any()
    val replyCount = commentModel.replies.size
    private val authorName = NumberFormatter.applyYourName(commentModel.comment.author.displayName, version)
    /**
     * Lazy, so it is built on first read. For author "Ann" and text "hi" it holds "Ann hi", with
     * bold on 0 until 3.
     */
    val spannedText by lazy {
        SpannableStringBuilder().apply {
            append(authorName)
            val comment = NumberFormatter.applyYourName(commentModel.comment.text, version)
            append(" $comment")
            SpanUtils.setBold(this, 0, authorName.length)
        }
    }

    override fun isSameItem(item: ListItem) = item is CommentItem && getId() == item.getId()

    override fun isSameContent(item: ListItem) =
        when (item) {
            !is CommentItem -> false
            else -> commentModel == item.commentModel
        }

    override val layoutId get() = R.layout.row_comment

    override fun getId() = commentModel.id

    override fun getExpanded() = expandedState

    override fun getReplies() = BrabeRioSocialRowFactory.createMentionRows(commentModel, expanded, version)
}
