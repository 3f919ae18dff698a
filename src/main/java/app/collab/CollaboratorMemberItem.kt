/*
 * A collaborator row whose label text depends on membership. Rows are identified by user id and
 * rebound when the name or profile URL changes.
 */
package app.collab

import app.event.ResourceUtils.getString
import com.dorvoza.readawrite.R
import app.list.ListItem

class CollaboratorMemberItem(
    val userId: String,
    val authorName: String,
    val profileUrl: String,
    isMember: Boolean = false
): ListItem {
    /**
     * isMember defaults to false, which gives the collab_member_text label.
     */
    val memberText = getString(if(isMember) R.string.bottom_sheet_member_txt else R.string.collab_member_text)

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is CollaboratorMemberItem && userId == item.userId
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is CollaboratorMemberItem && authorName == item.authorName &&
                profileUrl == item.profileUrl
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_collaborator
    }
}
