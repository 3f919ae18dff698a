/*
 * A list row for one pen name. It pairs a padded user id with a label made from a prefix string
 * and the display name.
 */
package app.collab

import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.UserIdUtils

class CollaboratorPenNameItem(
    val userId: Int,
    val authorIdCollaborator: String,
    val authorName: String,
    val displayName: String,
    val isPublisher: Boolean,
    val isEditable: Boolean,
    val isRemovable: Boolean = false
) : ListItem {

    /**
     * Padded to a fixed length of 44, whereas the group-member lists pad to the image width.
     */
    val userIdText = UserIdUtils.pad(userId.toString(), "1", 44)

    val label = ResourceUtils.getString(R.string.collab_label_pen_prefix) + " " + displayName

    /**
     * Identity is the user id plus the author id, so one user with two pen names gives two
     * distinct rows.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is CollaboratorPenNameItem && item.userId == userId && item.authorIdCollaborator == authorIdCollaborator
    }

    /**
     * isEditable is not compared, so a change in isEditable alone is not treated as new content.
     */
    override fun isContentSame(item: ListItem): Boolean {
        return item is CollaboratorPenNameItem && item.authorName == authorName
                && item.displayName == displayName
                && item.isPublisher == isPublisher
                && item.isRemovable == isRemovable
    }

    override fun getLayoutRes(): Int = R.layout.item_collaborator2
}
