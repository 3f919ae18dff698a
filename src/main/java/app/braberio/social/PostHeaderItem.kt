/*
 * Describes the post header row (layout row_post_header): bold author name plus post text,
 * formatted view and like counts, an optional location and the post's flags. Any two
 * PostHeaderItem instances count as the same list item. Their content matches when the post
 * objects are equal, so counts and location take no part in the check.
 */
package app.braberio.social

import app.list.ListItem
import android.text.SpannableStringBuilder
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel
import span.SpanUtils

class PostHeaderItem(
    private val model: BrabeRioSocialItemModel,
    private val expanded: Boolean,
    val editable: Boolean,
    val version: YourNameWithVersion,
) : ListItem {
    val thumbnail = model.getThumbnail(expanded)
    val authorName = NumberFormatter.applyYourName(model.user.displayName, version)
    val spannedText by lazy {
        SpannableStringBuilder().apply {
            append(authorName)
            val comment = NumberFormatter.applyYourName(model.post.text, version)
            append(" $comment")
            SpanUtils.setBold(this, 0, authorName.length)
        }
    }
    /**
     * A count of zero or less leaves these false, while the formatted texts below are still
     * computed.
     */
    val hasViews = model.viewCount > 0
    val hasLikes = model.likeCount > 0
    val viewText = NumberFormatter.formatCount(model.viewCount)
    val likeText = NumberFormatter.formatCount(model.likeCount)
    val extraText = model.location?.let { NumberFormatter.applyYourName(it, version) }
    val blocked = model.hasLocation
    val featured = model.post.isLocked

    val extraThumbnail = model.getExtraThumbnail(expanded, true)


    override fun isSameItem(item: ListItem) = item is PostHeaderItem

    override fun isSameContent(item: ListItem) =
        when (item) {
            !is PostHeaderItem -> false
            else -> item.model.post == model.post
        }

    override val layoutId get() = R.layout.row_post_header
}
