/*
 * Turns a comment into a mention row (layout row_mention_comment). The row shows the comment
 * author as an "@" mention next to the display name of the post's user from mainModel. Every
 * displayed string goes through applyYourName with the same version. Identity and content use one
 * test, full equality of the comment model, so a changed model is seen as a new row rather than an
 * update.
 */
package app.braberio.social

import app.list.ListItem
import androidx.databinding.ObservableBoolean
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel

class MentionCommentItem(
    private val mainModel: BrabeRioSocialItemModel,
    private val commentModel: BrabeRioSocialCommentModel,
    private val expanded: Boolean,
    val highlighted: Boolean,
    private val version: YourNameWithVersion,
) : BrabeRioSocialComment {
    val thumbnail = commentModel.getThumbnail(expanded)
    val authorName = NumberFormatter.applyYourName(commentModel.comment.author.displayName, version)
    val mentionText = "@$authorName"
    val mainName = NumberFormatter.applyYourName(mainModel.user.displayName, version)
    val comment = NumberFormatter.applyYourName(commentModel.comment.text, version)
    private val expandedState = ObservableBoolean(false)
    val hasReplies = commentModel.replies.any()
    val replyCount = commentModel.replies.size

    override fun isSameItem(item: ListItem) =
        when (item) {
            !is MentionCommentItem -> false
            else -> commentModel == item.commentModel
        }

    override fun isSameContent(item: ListItem) = isSameItem(item)

    override val layoutId get() = R.layout.row_mention_comment

    override fun getId() = commentModel.id

    override fun getExpanded() = expandedState

    override fun getReplies() = BrabeRioSocialRowFactory.createAuthorRows(commentModel, expanded, version)
}
