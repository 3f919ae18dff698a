/*
 * A list header whose top spacing and text depend on whether it heads the host section or the
 * member section. Its count matters only when comparing content.
 */
package app.collab

import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R

class CollaboratorHeaderItem(
    val isHost: Boolean,
    val count: Int
) : ListItem {

    val topSpacing = ResourceUtils.dpToPx(if (isHost) 15f else 10f)
    val headerText =
        ResourceUtils.getString(if (isHost) R.string.collab_label_host_header else R.string.collab_member_header)

    /**
     * Any two headers count as the same row, so a changed count or text shows up as a content
     * change.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is CollaboratorHeaderItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        return item is CollaboratorHeaderItem
                && item.count == count
                && item.headerText == headerText
    }

    override fun getLayoutRes(): Int = R.layout.item_collab_header

    companion object
}
