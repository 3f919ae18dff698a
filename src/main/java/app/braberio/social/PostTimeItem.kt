/*
 * Exposes the post's display time for layout row_post_time. Every PostTimeItem counts as the same
 * item, and two match in content when their time texts are equal, including both being null.
 */
package app.braberio.social

import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel

class PostTimeItem(private val model: BrabeRioSocialItemModel) : ListItem {
    val postTime = model.postTime?.displayText
    override fun isSameItem(item: ListItem) = item is PostTimeItem

    override fun isSameContent(item: ListItem) =
        when (item) {
            !is PostTimeItem -> false
            else -> item.postTime == postTime
        }

    override val layoutId get() = R.layout.row_post_time
}
