/*
 * Builds the group-member view model for an article or a chapter. The publisher's id comes first,
 * then each collaborator's id in list order, and every id is padded with "1" to the image width.
 * That list goes to GroupMemberViewModel with the count colour and width. Both extension functions
 * run the same steps.
 */
package app.collab

import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.users.UserIdUtils
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList

fun Article.buildArticleGroupMember(
        countTextColor: Int,
        imageWidthDp: Int
): GroupMemberViewModel {
    // If turning the publisher id into text fails, an empty string is used, and it is still padded
    // and placed first.
    val publisher = runCatching { userIdPublisher.toString() }.getOrNull() ?: ""
    val userCollaboratorData = collaboratorList ?: listOf<UserSearchCollaborationList.UserCollaboratorData>()
    val imageIdList = buildUserIdList(publisher, userCollaboratorData, imageWidthDp)
    return GroupMemberViewModel(imageIdList, countTextColor, imageWidthDp)
}

fun ArticleChapter.buildChapterGroupMember(
        countTextColor: Int,
        imageWidthDp: Int
): GroupMemberViewModel {
    val publisher = runCatching { userIdPublisher.toString() }.getOrNull() ?: ""
    // A null collaborator list becomes empty, so the result then holds only the publisher entry.
    val userCollaboratorData = collaboratorList ?: listOf<UserSearchCollaborationList.UserCollaboratorData>()
    val imageIdList = buildUserIdList(publisher, userCollaboratorData, imageWidthDp)
    return GroupMemberViewModel(imageIdList, countTextColor, imageWidthDp)
}

private fun buildUserIdList(publisher: String,
                            collaboratorList: List<UserSearchCollaborationList.UserCollaboratorData>,
                            padLength: Int): List<String> {
    return mutableListOf<String>().apply {
        add(publisher.padUserId(padLength))
        addAll(collaboratorList.map { it.userIdCollaborator.toString().padUserId(padLength) })
    }
}

/**
 * In the group-member builders the pad length passed here is the image width in dp.
 */
fun String.padUserId(padLength: Int): String = UserIdUtils.pad(this, "1", padLength)
