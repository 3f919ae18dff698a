package app.collab

import app.article.FollowStatusViewModel
import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.users.UserIdUtils
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList
import com.dorvoza.readawrite.ui.SectionTitleItem

/**
 * Builds avatar ids for the article: the publisher comes first, then the collaborators in list
 * order. A null collaborator list yields the publisher alone.
 */
fun Article.buildArticleItems(
        imageWidthPixel: Int,
        imageSizePixel: Int
): GroupMemberViewModel {
    // If the conversion throws, the publisher id falls back to "" and still takes the first slot.
    val publisher = runCatching { userIdPublisher.toString() }.getOrNull() ?: ""
    val userCollaboratorData = collaboratorList ?: listOf<UserSearchCollaborationList.UserCollaboratorData>()
    val imageIdList = buildUserIdList(publisher, userCollaboratorData, imageSizePixel)
    return GroupMemberViewModel(imageIdList, imageWidthPixel, imageSizePixel)
}

fun ArticleChapter.buildChapterItems(
        imageWidthPixel: Int,
        imageSizePixel: Int
): GroupMemberViewModel {
    val publisher = runCatching { userIdPublisher.toString() }.getOrNull() ?: ""
    val userCollaboratorData = collaboratorList ?: listOf<UserSearchCollaborationList.UserCollaboratorData>()
    val imageIdList = buildUserIdList(publisher, userCollaboratorData, imageSizePixel)
    return GroupMemberViewModel(imageIdList, imageWidthPixel, imageSizePixel)
}

/**
 * The result always has one entry more than collaboratorList, because the publisher is added
 * before any collaborator.
 */
private fun buildUserIdList(publisher: String,
                            collaboratorList: List<UserSearchCollaborationList.UserCollaboratorData>,
                            imageSize: Int): List<String> {
    return mutableListOf<String>().apply {
        add(publisher.padUserId(imageSize))
        addAll(collaboratorList.map { it.userIdCollaborator.toString().padUserId(imageSize) })
    }
}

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

        val topPadding = ResourceUtils.dpToPx(13f)
        val collaborationPadding = ResourceUtils.dpToPx(15f)
        add(SectionTitleItem(
                text = ResourceUtils.getString(R.string.collab_member_text),
                top = topPadding,
                bottom = collaborationPadding,
                end = collaborationPadding
        ))
        collaboratorList.forEach {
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

/**
 * Always passes "1" as the second argument to UserIdUtils.pad.
 */
fun String.padUserId(imageSize: Int): String = UserIdUtils.pad(this, "1", imageSize)
