package app.collab

import app.article.FollowStatusViewModel
import app.list.ListItem
import com.dorvoza.readawrite.R

class CollaboratorItem(
    val userId: String,
    val authorName: String,
    val imageAuthor: String,
    val owner : Boolean,
    val followStatusViewModel : FollowStatusViewModel? = null,
) : ListItem {
    override val layoutId = R.layout.activity_content_collaborator_viewholder

    /**
     * Identity is userId alone.
     */
    override fun isItemTheSame(item: ListItem): Boolean {
        return item is CollaboratorItem && userId == item.userId
    }

    /**
     * Only name and image count; a change to owner or followStatusViewModel alone is not seen as a content change.
     */
    override fun isContentTheSame(item: ListItem): Boolean {
        return item is CollaboratorItem && authorName == item.authorName && imageAuthor == item.imageAuthor
    }


}
