/*
 * Builds the top-level comment row (layout row_main_comment) from a comment model. It exposes the
 * thumbnail, formatted name and text, a bold theme-colored header and reply counts for binding.
 * Both identity and content checks compare the whole comment model for equality, while getId
 * returns only its id. getReplies asks BrabeRioSocialRowFactory for new reply rows on each call
 * and passes expandReplies, which also picks the thumbnail.
 */
package app.braberio.social

import app.list.ListItem
import android.text.SpannableStringBuilder
import androidx.databinding.ObservableBoolean
import app.event.NumberFormatter
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel
import span.SpanUtils

class MainCommentItem(
    private val mainModel: BrabeRioSocialItemModel,
    private val commentModel: BrabeRioSocialCommentModel,
    private val expandReplies: Boolean,
    val highlighted: Boolean,
    private val version: YourNameWithVersion,
) : BrabeRioSocialComment {
    val thumbnail = commentModel.getThumbnail(expandReplies)

    val mainName = NumberFormatter.applyYourName(commentModel.comment.author.displayName, version)
    private val commentName = mainName
    val comment = NumberFormatter.applyYourName(commentModel.comment.text, version)

    // Bold, colored author name followed by the comment text
    val headerText by lazy {
        // For name "Ann" and comment "hi", both spans cover 0 until 3, leaving the space and the
        // comment plain.
        SpannableStringBuilder().apply {
            append(mainName)
            append(" $comment")
            SpanUtils.setBold(this, 0, mainName.length)
            SpanUtils.setColor(this, ResourceUtils.getColor(R.color.theme_primary), 0, mainName.length)
        }
    }
    /**
     * This observable expand state starts false and is kept apart from expandReplies.
     */
    private val expanded = ObservableBoolean(false)
    val hasReplies = commentModel.replies.any()
    val replyCount = commentModel.replies.size
    override fun isSameItem(item: ListItem): Boolean {
        return when (item) {
            !is MainCommentItem -> false
            else -> commentModel == item.commentModel
        }
    }

    override fun isSameContent(item: ListItem): Boolean {
        return when (item) {
            !is MainCommentItem -> false
            else -> commentModel == item.commentModel
        }
    }

    override val layoutId get() = R.layout.row_main_comment

    override fun getId() = commentModel.id

    override fun getExpanded() = expanded

    override fun getReplies() = BrabeRioSocialRowFactory.createReplyRows(commentModel, expandReplies, version)
}
