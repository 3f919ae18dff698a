/*
 * Turns each article into a list item sharing one position, looking up its block type from the
 * publisher id, collaboration flag and converted tags.
 */
package app.article.list

import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.store.viewmodel.getBlockArticleType

import core.AppServices

fun List<Article>.toItems(position: Int) : List<ArticleListItem> {
    val userManager = AppServices.getUserManager();

    // The publisher id uses the same fallback as ArticleListItem.publisherId.
    return this.map { ArticleListItem(it, position, userManager.getBlockArticleType(it.userIdPublisher?.toIntOrNull() ?: it.publisher?.userId, it.isCollaboration, it.tag_list?.map { tag -> tag.mapToNewTagData() })) }
}
