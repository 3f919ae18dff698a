/*
 * Converts articles into ArticleItem rows. It resolves the publisher id, tag data and block type
 * per article, using one user manager fetched before the mapping starts.
 */
package app.articlelist2

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.store.viewmodel.getBlockArticleType

fun List<Article>.toArticleItems(showCoverImage: Boolean = true,
                                 showAuthor: Boolean = true,
                                 useSmallTitle: Boolean = false): List<ArticleItem> {
    val userManager = ServiceLocator.getUserManager()
    return map {
        val tags = it.tag_list?.map { tag -> tag.mapToNewTagData() }
        // The fourth argument is initialIconState: 1 when useSmallTitle is set, otherwise the
        // config titleTextSize. The publisher id parses userIdPublisher, so "42" gives 42. An
        // unparsable or null value falls back to publisher?.id.
        ArticleItem(it, showCoverImage, showAuthor, if (useSmallTitle)
            1
        else
            ServiceLocator.getConfigHelper().titleTextSize, it.userIdPublisher?.toIntOrNull() ?: it.publisher?.id,
                it.isCollaboration, tags, userManager.getBlockArticleType(it.userIdPublisher?.toIntOrNull() ?: it.publisher?.id, it.isCollaboration, tags))
    }
}
