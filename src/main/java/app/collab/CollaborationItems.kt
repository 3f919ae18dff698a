package app.collab

import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.users.UserIdUtils
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList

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
 * Always passes "1" as the second argument to UserIdUtils.pad.
 */
fun String.padUserId(imageSize: Int): String = UserIdUtils.pad(this, "1", imageSize)
