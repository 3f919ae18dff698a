/*
 * Builds the rows of a collaboration's member list as one flat list: a titled host section, then a
 * titled member section. Host and collaborator rows are both CollaborationItem, told apart by
 * isHost. Only the host row gets followStatusViewModel, so collaborator rows carry no follow
 * state.
 */
package app.collab

import app.article.FollowStatusViewModel
import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList
import com.dorvoza.readawrite.ui.SectionTitleItem

/**
 * Order is host title, host row, member title, then one row per collaborator. The member title is
 * added even when collaboratorList is empty.
 */
fun buildCollaborationItems(
        userIdPublisher: String,
        authorName: String,
        followStatusViewModel: FollowStatusViewModel?,
        collaboratorList: List<UserSearchCollaborationList.UserCollaboratorData>
): List<ListItem> {
    return mutableListOf<ListItem>().apply {
        // The same 15 dp value pads both the bottom and the end of the host title.
        val publisherPadding = ResourceUtils.dpToPx(15f)
        add(SectionTitleItem(
                text = ResourceUtils.getString(R.string.collab_member_host_text),
                bottom = publisherPadding,
                end = publisherPadding
        ))
        add(CollaborationItem(
                userId = userIdPublisher,
                authorName = authorName,
                imageId = userIdPublisher.padUserId(40),
                isHost = true,
                followStatusViewModel = followStatusViewModel
        ))

        // Only the member title gets a top padding (13 dp), which separates it from the host row
        // above. Its bottom and end use 15 dp, like the host title.
        val topPadding = ResourceUtils.dpToPx(13f)
        val collaborationPadding = ResourceUtils.dpToPx(15f)
        add(SectionTitleItem(
                text = ResourceUtils.getString(R.string.collab_member_text),
                top = topPadding,
                bottom = collaborationPadding,
                end = collaborationPadding
        ))
        collaboratorList.forEach {
            // userIdCollaborator is turned into text twice: once as the row's user id, and once,
            // through padUserId(40), as its image id.
            val userId = it.userIdCollaborator.toString()
            // A missing author name shows as empty text rather than failing.
            val name = it.authorName ?: ""
            val userId2 = it.userIdCollaborator.toString().padUserId(40)
            add(CollaborationItem(
                    userId = userId,
                    authorName = name,
                    imageId = userId2,
                    isHost = false
            ))
        }
    }
}
