/*
 * Converts articles into ArticleItems, working out each one's block type from its author, its
 * collaboration flag and its tags.
 */
package app.article

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.store.viewmodel.blockTypeFor

fun List<Article>.toArticleItems(
    isLabelFeature: Boolean
): List<ArticleItem> {
    val userManager = ServiceLocator.getUserManager()
    return map { article ->
        val authorId = article.userIdPublisher?.toIntOrNull() ?: (article.publisher?.id)
        val isCollaboration = article.isCollaboration
        val blockType = userManager.blockTypeFor(
            userId = authorId,
            isCollaboration = isCollaboration,
            tags = article.tag_list?.map { it.mapToNewTagData() }
        )
        ArticleItem(article, isLabelFeature, blockType)
    }
}
