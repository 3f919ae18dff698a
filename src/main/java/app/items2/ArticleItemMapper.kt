/*
 * Turns a possibly null list of articles into ArticleItems, resolving each one's initial block
 * type from the user manager, publisher id, collaboration flag and mapped tags; a null list gives
 * an empty list.
 */
package app.items2

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModelFactory

fun toArticleItems(articles: List<Article>?): List<ArticleItem> {
    val userManager = ServiceLocator.getUserManager()
    return articles?.map { article ->
        val value = article.isHideRating
        // Same rule as ArticleItem.publisherId: a numeric userIdPublisher, else publisher?.id.
        val authorId: Int? = article.userIdPublisher?.toIntOrNull() ?: article.publisher?.id
        val authorCollab = article.isCollaboration
        val authorTags = article.tag_list?.map { it.mapToNewTagData() }
        val initialBlockArticleType = ArticleViewModelFactory.resolveBlockArticleType(
            userManager,
            authorId,
            authorCollab,
            authorTags
        )
        ArticleItem(article, value, initialBlockArticleType)
    } ?: emptyList()
}
