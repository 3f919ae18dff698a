package collaborator

import app.collab.CollaboratorItem
import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList

/** Builds the rows of a chapter's writers: the owner first, then each collaborator. */
object CollaboratorUtils {

    /**
     * The owner (publisherId, authorName) and the collaborators of the chapter. A collaborator
     * without a user id is skipped; config is the chapter the list belongs to, whose publisher
     * picture the owner's row shows.
     */
    @JvmStatic
    fun buildCollaboratorItems(
        publisherId: String,
        authorName: String,
        config: ArticleChapter?,
        collaborators: List<UserSearchCollaborationList.UserCollaboratorData>,
    ): List<ListItem> {
        val items = ArrayList<ListItem>()
        items.add(CollaboratorItem(publisherId, authorName, config?.getPublisherThumbnailPath().orEmpty(), true))
        collaborators.forEach { data ->
            val userId = data.userIdCollaborator ?: return@forEach
            val name = data.displayNameCollaborator ?: data.authorNameCollaborator ?: ""
            items.add(CollaboratorItem(userId.toString(), name, "", false))
        }
        return items
    }
}
