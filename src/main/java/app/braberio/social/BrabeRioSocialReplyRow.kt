/*
 * Reply row under a comment. It computes the author name, the @mention and the text with
 * applyYourName up front, so the binding reads plain fields.
 */
package app.braberio.social

import listitem.CardConfig
import app.list.ListItem
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialReplyCommentModel

class BrabeRioSocialReplyRow(
    private val parentModel: BrabeRioSocialCommentModel,
    private val model: BrabeRioSocialReplyCommentModel,
    private val showActions: Boolean,
    private val version: YourNameWithVersion
) : ListItem {
    val actions: CardConfig = model.actionsConfig(showActions)
    val authorName: String = NumberFormatter.applyYourName(model.content.author.name, version)
    val mention: String = "@$authorName"
    val body: String = NumberFormatter.applyYourName(model.content.text, version)
    /**
     * True only when this reply equals the last entry of the parent's replies. An empty replies
     * list gives false.
     */
    val isOwnReply: Boolean = parentModel.replies.lastOrNull() == model

    override fun isSameItem(item: ListItem): Boolean {
        // Identity requires both the reply id and the parent comment id to match. Content equality
        // compares only the reply text.
        return item is BrabeRioSocialReplyRow && item.model.id == model.id && item.parentModel.id == parentModel.id
    }

    override fun isSameContent(item: ListItem): Boolean {
        return item is BrabeRioSocialReplyRow && item.model.content.text == model.content.text
    }

    override val layoutId: Int get() {
        return R.layout.braberio_item_author_reply
    }
}
