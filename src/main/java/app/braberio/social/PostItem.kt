/*
 * Describes the full post row (layout row_post). Thumbnails, formatted post text, counts, time and
 * the model's flags are copied out at construction for binding, and headerText is built lazily.
 * Any PostItem matches any other as the same item, and content matches when model.post is equal.
 */
package app.braberio.social

import app.list.ListItem
import android.text.SpannableStringBuilder
import app.event.NumberFormatter
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel
import span.SpanUtils

class PostItem(
    private val model: BrabeRioSocialItemModel,
    private val expanded: Boolean,
    val isOwner: Boolean,
    private val version: YourNameWithVersion,
) : ListItem {
    val thumbnail = model.getThumbnail(expanded)
    private val userName = NumberFormatter.applyYourName(model.user.displayName, version)
    val authorLine = NumberFormatter.applyYourName(model.post.text, version)
    /**
     * A null commentCount gives an empty string rather than a formatted zero.
     */
    val timeText = model.commentCount?.let { NumberFormatter.formatCount(it) } ?: ""
    val viewText = NumberFormatter.formatCount(model.viewCount)
    val likeText = NumberFormatter.formatCount(model.likeCount)
    val locked = model.post.isLocked
    val postTimeText = model.postTime?.displayText
    val hasRepliesFlag = model.hasLocation
    val ownPost = model.isOwnPost
    val pinned = model.isPinned
    val hot = model.isHot
    val edited = model.isEdited
    val extraText = model.location?.let { NumberFormatter.applyYourName(it, version) }
    val extraThumbnail = model.getExtraThumbnail(expanded, true)

    // Poster name, optionally followed by the location; span errors are ignored
    val headerText by lazy {
        SpannableStringBuilder().apply {
            val start = this.length
            append(model.posterName)
            var extraStart = 0
            val end = this.length
            // The separator and location are appended only when the model has a location.
            // Otherwise extraStart stays 0 and only the name is styled.
            if (hasRepliesFlag) {
                val foriaya = " อยู่ที่ "
                append(foriaya)
                append(extraText)
                extraStart = foriaya.length
            }
            val extraEnd = this.length
            runCatching {
                SpanUtils.setBold(this, start, end.coerceAtMost(length))
                SpanUtils.setColor(this, ResourceUtils.getColor(R.color.theme_primary), start, end.coerceAtMost(length))
                if (hasRepliesFlag) {
                    // extraStart is the separator length and end is the name length. With a 3-char
                    // name, the span starts at 3 plus the separator length, the first char of
                    // extraText, and runs to the end.
                    SpanUtils.setBold(this, extraStart + end, extraEnd.coerceAtMost(length))
                }
            }
        }
    }
    override fun isSameItem(item: ListItem) = item is PostItem
    override fun isSameContent(item: ListItem) = if (item is PostItem) item.model.post == model.post else false
    override val layoutId get() = R.layout.row_post
}
