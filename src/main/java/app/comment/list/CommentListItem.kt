package app.comment.list

import app.list.ListItem
import com.dorvoza.readawrite.business.comments.model.Comments

/**
 * A row of a comment list that stands for one comment; rows are matched by the comment's id.
 */
interface CommentListItem : ListItem {
    fun getComment(): Comments
}
