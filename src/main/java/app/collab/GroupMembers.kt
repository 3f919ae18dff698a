package app.collab

import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.users.UserIdUtils

/**
 * The avatar group of an article's writers, drawn imageWidthDp wide with the count in
 * countTextColor: the publisher first, then the collaborators in list order, each id padded to
 * imageWidthDp characters as the avatar ids are.
 */
fun buildArticleItems(article: Article, countTextColor: Int, imageWidthDp: Int): GroupMemberViewModel {
    val publisher = article.userIdPublisher?.toString() ?: ""
    val ids = mutableListOf<String?>(UserIdUtils.pad(publisher, "1", imageWidthDp))
    article.collaboratorList?.forEach {
        ids.add(UserIdUtils.pad(it.userIdCollaborator.toString(), "1", imageWidthDp))
    }
    return GroupMemberViewModel(ids, countTextColor, imageWidthDp)
}
